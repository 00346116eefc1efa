/*
 * Stand-in for the Android data binding runtime's DataBindingComponent (androidx.databinding, not
 * served by Maven Central): the holder of binding adapters, passed to the mappers.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
