package androidx.databinding;

/**
 * The binding component interface the data-binding compiler generates; empty, since no binding
 * adapter here is an instance method. Kept in the sources because this build runs no
 * data-binding compiler.
 */
public interface DataBindingComponent {
}
