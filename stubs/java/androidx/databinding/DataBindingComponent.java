// Stand-in for androidx.databinding:databinding-runtime, which no registry here serves.
package androidx.databinding;

/**
 * The component that instance binding adapters would be read from; this app's adapters are all
 * static, so it has no members.
 */
public interface DataBindingComponent {
}
