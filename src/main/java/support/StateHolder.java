package support;

import androidx.lifecycle.MutableLiveData;

public class StateHolder extends MutableLiveData<Object> {
}
