package androidx.databinding;

/**
 * Data binding's component interface, which its compiler generates for each app: it holds a getter for each
 * binding-adapter class with instance methods. This app's binding adapters are static, so it has none.
 */
public interface DataBindingComponent {
}
