/*
 * Holds the folder the user picked in the folder fragment as a LiveData string, shared through the
 * activity scope; null means the selection was cleared.
 */
package com.velrovex.imagepicker;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class CECImagePickerViewModel extends AndroidViewModel {

    private MutableLiveData<String> mFolderMutableLiveData = new MutableLiveData<>();

    public MutableLiveData<String> getFolderMutableLiveData() {
        return mFolderMutableLiveData;
    }

    public CECImagePickerViewModel(@NonNull Application application) {
        super(application);
    }
}
