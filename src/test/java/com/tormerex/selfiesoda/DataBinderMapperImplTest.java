/*
 * Checks under Robolectric that the data-binding mapper answers the runtime's lookups as if no
 * layout were bound: null binders for one view, an array, a null array and an empty array; a name
 * only for the ALL id; zero layout ids; and a single dependency on the base-adapters mapper.
 */
package com.tormerex.selfiesoda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.databinding.DataBinderMapper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {
    private final DataBinderMapperImpl mapper = new DataBinderMapperImpl();

    @Test
    public void answersTheRuntimesLookUpsWithNoBoundLayouts() {
        View view = new View(RuntimeEnvironment.getApplication());
        assertNull(mapper.getDataBinder(null, view, 1));
        assertNull(mapper.getDataBinder(null, new View[]{view}, 1));
        // The cast selects the View[] overload, since a bare null would be ambiguous between the
        // two getDataBinder signatures.
        assertNull(mapper.getDataBinder(null, (View[]) null, 1));
        assertNull(mapper.getDataBinder(null, new View[0], 1));

        assertEquals("_all", mapper.convertBrIdToString(DataBindingIds.ALL));
        assertNull(mapper.convertBrIdToString(1));
        assertEquals(0, mapper.getLayoutId("layout/unknown_0"));
        assertEquals(0, mapper.getLayoutId(null));

        List<DataBinderMapper> dependencies = mapper.collectDependencies();
        assertEquals(1, dependencies.size());
        assertTrue(dependencies.get(0) instanceof
                com.android.databinding.library.baseAdapters.DataBinderMapperImpl);
    }
}
