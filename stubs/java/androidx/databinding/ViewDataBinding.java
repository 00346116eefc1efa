/*
 * Stand-in for the Android data binding runtime's ViewDataBinding (androidx.databinding, not
 * served by Maven Central): the base of a generated layout binding, returned by the mappers.
 */
package androidx.databinding;

public abstract class ViewDataBinding {
}
