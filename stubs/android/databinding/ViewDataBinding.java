// Stand-in for the data binding runtime's ViewDataBinding, the base of generated bindings.
package android.databinding;

public abstract class ViewDataBinding {
}
