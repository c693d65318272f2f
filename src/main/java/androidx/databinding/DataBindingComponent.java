package androidx.databinding;

/**
 * The app's binding component, as the data binding compiler writes it: one getter per class whose
 * binding adapters are instance methods. The app's adapters (BaseBindingAdapter, BaseBindingAdapterKt)
 * are all static, so it has none.
 */
public interface DataBindingComponent {
}
