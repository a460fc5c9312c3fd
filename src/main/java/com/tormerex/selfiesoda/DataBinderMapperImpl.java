/*
 * Data binding mapper for a module with no bound layouts. Both lookup tables are empty, so
 * getDataBinder returns null for any layout id and getLayoutId returns 0 for any tag.
 * collectDependencies passes lookups on to the base adapters mapper, and the only named binding id
 * is 0, "_all".
 */
package com.tormerex.selfiesoda;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  
  /**
   * Empty, so get() returns 0 for every layout id and neither tag check below can throw.
   */
  private static final SparseIntArray requiredTagIds = new SparseIntArray(0);
  private static class IdNames {
    static final SparseArray<String> idNames = new SparseArray<String>(2);
    static {
      idNames.put(0, "_all");
    }
  }
  
  private static class LayoutIds {
    static final HashMap<String, Integer>layoutIdByName = new HashMap<String, Integer>(0);
  }

  public DataBinderMapperImpl() {
  }

  @Override
  public String convertBrIdToString(int id) {
    return IdNames.idNames.get(id);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View view, int layoutId) {
    if (requiredTagIds.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View[] view, int layoutId) {
    // Guards the read of view[0]; a null or empty array gives null before any tag check.
    if(view == null || view.length == 0) {
      return null;
    }
    if (requiredTagIds.get(layoutId) > 0 && view[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.layoutIdByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
