package viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * View model of WeightFragment, kept by ViewModelProviders across configuration changes. It holds
 * no data yet.
 */
public class WeightViewModel extends ViewModel {

    public WeightViewModel() {
    }
}
