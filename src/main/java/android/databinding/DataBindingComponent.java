package android.databinding;

// Data binding's component type, which the data binding compiler writes into each app; this app binds no adapters.
public interface DataBindingComponent {
}
