/*
 * Keeps one fixed status message in LiveData, set at construction, for a screen to observe.
 */
package com.welbetra.sabah2.ui.newold;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class NewoldViewModel extends ViewModel {

    private final MutableLiveData<String> mText;

    public NewoldViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("All Downloads Are Done");
    }

    public LiveData<String> getText() {
        // Returned as the read-only LiveData type, so callers cannot set the message through it.
        return mText;
    }
}
