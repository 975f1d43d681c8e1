package controls;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * Whether the player screen shows playback full screen (true) or with its system bars (false).
 * It survives configuration changes; the activity sets it on every create.
 */
public class PlayerViewModel extends AndroidViewModel {
    private final MutableLiveData<Boolean> playing = new MutableLiveData<>(Boolean.FALSE);

    public PlayerViewModel(@NonNull Application application) {
        super(application);
    }

    public void setStartPlayback(boolean start) {
        playing.setValue(start);
    }

    public LiveData<Boolean> getPlayingState() {
        return playing;
    }
}
