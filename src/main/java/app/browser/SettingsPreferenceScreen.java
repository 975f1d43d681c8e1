/*
 * Configures the settings screen after its preferences exist, hiding or wiring entries according
 * to StorageConfigs and resources. setupPreferences runs each section in a fixed order: storage,
 * download, support, VR mode, about, language and finally the clear-cache confirmation. Sections
 * look preferences up by string-resource keys and remove whole categories when nothing inside them
 * applies. The activity serves both as the preference host and as the context passed to listeners
 * and intents.
 */
package app.browser;

import scala.MatchError;
import base.Pair2;
import base.PairBuilder;
import base.RangeOps;

import collections.ElementSeq;
import collections.ItemList;
import collections.ItemLists;

import scala.collection.immutable.Nil$;
import sequences.LinkedList;
import sequences.LinkedLists;

import android.content.Context;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;

import app.dialog.DialogHelper;
import app.storage.StorageConfigs;
import app.storage.StorageEntry;
import app.storage.StorageModule;

import reflect.ClassRouter;

import runtime.AbstractMapFunction;
import runtime.ActivityStarter;

import jp.co.ixnerex.toaster.download.activity.DownloadSettingActivity;

import app.intent.DownloadActivityIntents;

import res.ArrayRes;
import res.StringRes;

import app.preference.BasePreferenceActivity;

public class SettingsPreferenceScreen {
    private final Context context;
    public final BasePreferenceActivity settingsActivity;

    public SettingsPreferenceScreen(BasePreferenceActivity activity) {
        this.settingsActivity = activity;
        // The activity is the context, so getContext2 and settingsActivity refer to the same
        // object.
        this.context = activity;
    }

    public Context getContext2() {
        return this.context;
    }

    /**
     * Searches the whole preference screen; the key is the string behind the resource id.
     */
    public Preference findPreferenceByStringId(int id) {
        return this.settingsActivity.getPreferenceScreen().findPreference(this.settingsActivity.getString(id));
    }

    /**
     * Searches only inside the given group.
     */
    public Preference findPreferenceInGroup(PreferenceGroup group, int id) {
        return group.findPreference(this.settingsActivity.getString(id));
    }

    public void setupPreferences() {
        setupStorageSection();
        setupDownloadSettings();
        setupSupportSection();
        removeVrModePreference();
        AboutPrefSettings.MODULE$.setupPreferences(this.settingsActivity);
        setupLanguageList();
        setupConfirmDialog();
    }

    public void setupStorageSection() {
        // The category is cast to a group so single entries can be removed from it or the whole
        // group dropped.
        PreferenceGroup group = (PreferenceGroup) findPreferenceByStringId(StringRes.pref_category_storage);
        // Each pair holds a preference key and whether that preference stays visible
        Pair2[] pairs = new Pair2[]{
                PairBuilder.MODULE$.pair(RangeOps.MODULE$.pairKey(ActivityStarter.boxInt(StringRes.pref_storage_select)), ActivityStarter.boxBoolean(StorageConfigs.get().isStorageSelectionEnabled())),
                PairBuilder.MODULE$.pair(RangeOps.MODULE$.pairKey(ActivityStarter.boxInt(StringRes.pref_storage_entries)), ActivityStarter.boxBoolean(settingsActivity.getPreferenceScreen().getContext().getResources().getStringArray(ArrayRes.storage_entries).length > 1))
        };
        // Example: storage selection disabled and three storage entries give [(select, false),
        // (entries, true)], so only the select preference is removed.
        LinkedList list = LinkedLists.MODULE$.of(RangeOps.MODULE$.wrapArray(pairs));
        // When neither preference is visible, the whole storage category is removed instead of
        // emptying it item by item.
        if (!list.exists(new AbstractMapFunction() {
            @Override
            public Object apply_2(Object obj) {
                Pair2 pair = (Pair2) obj;
                return ActivityStarter.boxBoolean(pair.secondBoolean());
            }
        })) {
            this.settingsActivity.getPreferenceScreen().removePreference(group);
            return;
        }
        // Walks the non-null pairs whose visibility flag is false and removes each matching
        // preference from the group.
        list.withFilter(new AbstractMapFunction() {
            @Override
            public Object apply_2(Object obj) {
                return ActivityStarter.boxBoolean(obj != null);
            }
        }).withFilter(new AbstractMapFunction() {
            @Override
            public Object apply_2(Object obj) {
                Pair2 pair = (Pair2) obj;
                if (pair == null) {
                    throw new MatchError(pair);
                }
                return ActivityStarter.boxBoolean(!pair.secondBoolean());
            }
        }).foreach(new AbstractMapFunction() {
            @Override
            public Object apply_2(Object obj) {
                Pair2 pair = (Pair2) obj;
                if (pair == null) {
                    throw new MatchError(pair);
                }
                int id = pair.firstInt();
                Preference pref = SettingsPreferenceScreen.this.findPreferenceInGroup(group, id);
                boolean removed = group.removePreference(pref);
                return ActivityStarter.boxBoolean(removed);
            }
        });
    }

    public void setupConfirmDialog() {
        Preference okButton = findPreferenceByStringId(StringRes.pref_clear_cache);
        if (okButton != null) {
            okButton.setOnPreferenceClickListener(createClickListener());
        }
    }

    public void setupDownloadSettings() {
        // With downloads disabled, the whole download category is removed and no intent is
        // attached.
        if (StorageConfigs.get().isDownloadDisabled()) {
            Preference pref = findPreferenceByStringId(StringRes.pref_category_download);
            this.settingsActivity.getPreferenceScreen().removePreference(pref);
            return;
        }
        Preference pref2 = findPreferenceByStringId(StringRes.pref_download_settings);
        // The download settings preference opens DownloadSettingActivity when tapped.
        pref2.setIntent(DownloadSettingActivity.createIntent(getContext2()));
    }

    public void setupSupportSection() {
        // The support category is shown only when storage selection is enabled.
        if (!StorageConfigs.get().isStorageSelectionEnabled()) {
            Preference pref = findPreferenceByStringId(StringRes.pref_category_support);
            this.settingsActivity.getPreferenceScreen().removePreference(pref);
            return;
        }
        Preference supportPref = findPreferenceByStringId(StringRes.pref_support);
        supportPref.setIntent(DownloadActivityIntents.MODULE$.toIntent(SupportIntentFactory.MODULE$.createIntent(getContext2())));
    }

    public void setupLanguageList() {
        PreferenceGroup group = (PreferenceGroup) findPreferenceByStringId(StringRes.pref_category_language);
        // With downloads disabled the entry list is empty, which later removes both the language
        // list and the confirm preference.
        ItemList entries = StorageConfigs.get().isDownloadDisabled()
                ? (ItemList) ItemLists.MODULE$.of(Nil$.MODULE$)
                : new ItemList(StorageModule.MODULE$.loadEntries(getContext2()).seq());

        Preference langPref = findPreferenceInGroup(group, StringRes.pref_language);
        // Anything other than a ListPreference, including a missing one, stops setup with a
        // MatchError.
        if (!(langPref instanceof ListPreference)) {
            throw new MatchError(langPref);
        }
        ListPreference listPref = (ListPreference) langPref;

        // A list of zero or one entry offers no choice, so the preference is removed.
        if (entries.size() <= 1) {
            ActivityStarter.boxBoolean(group.removePreference(listPref));
        } else {
            // Labels become the visible entries and paths the stored values; both are mapped from
            // the same list, so index i of each refers to the same entry.
            ElementSeq keys = (ElementSeq) entries.map(new AbstractMapFunction<StorageEntry, String>() {
                @Override
                public String apply_2(StorageEntry e) {
                    return e.getLabel();
                }
            }, ItemLists.MODULE$.builder());

            listPref.setEntries((CharSequence[]) keys.toArray(ClassRouter.MODULE$.forClass(CharSequence.class)));
            ElementSeq values = (ElementSeq) entries.map(new AbstractMapFunction<StorageEntry, String>() {
                @Override
                public String apply_2(StorageEntry e) {
                    return e.getPath();
                }
            }, ItemLists.MODULE$.builder());
            listPref.setEntryValues((CharSequence[]) values.toArray(ClassRouter.MODULE$.forClass(CharSequence.class)));
        }

        Preference confirmPref = findPreferenceInGroup(group, StringRes.pref_confirm);
        // The confirm preference stays only when DialogHelper expands the entries to a non-empty
        // result.
        if (DialogHelper.MODULE$.expandEntries(entries).isEmpty()) {
            ActivityStarter.boxBoolean(group.removePreference(confirmPref));
        } else {
            Preference.OnPreferenceChangeListener changeListener = createChangeListener();
            confirmPref.setOnPreferenceChangeListener(changeListener);
        }

        // Drops the language category once both of its preferences have been removed.
        if (group.getPreferenceCount() < 1) {
            settingsActivity.getPreferenceScreen().removePreference(group);
        }
    }

    public Preference.OnPreferenceClickListener createClickListener() {
        return new ConfirmDialogClickListener(this);
    }

    public Preference.OnPreferenceChangeListener createChangeListener() {
        // When the new value is true, DialogHelper shows its dialog for the settings activity;
        // returning true lets the preference store the new value.
        return new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference pref, Object value) {
                if (ActivityStarter.unboxBoolean(value)) {
                    DialogHelper.MODULE$.showFirst(false, settingsActivity);
                }
                return true;
            }
        };
    }

    private void removeVrModePreference() {
        // The VR mode preference is removed unless the VR mode string resource says otherwise.
        if (!isVrModeEnabled()) {
            PreferenceGroup group = (PreferenceGroup) findPreferenceByStringId(StringRes.pref_category_video);
            ListPreference pref = (ListPreference) findPreferenceByStringId(StringRes.pref_vr_mode);
            // Removal is skipped when either the category or the preference is missing.
            if (group != null && pref != null) {
                group.removePreference(pref);
            }
        }
    }

    private boolean isVrModeEnabled() {
        // Looks up the resource by name at run time, so builds that do not define it still work.
        int id = getContext2().getResources().getIdentifier("vr_video_mode", "string", getContext2().getPackageName());
        // getIdentifier returns 0 when no such resource exists, which counts as VR mode off.
        if (id == 0) return false;
        String val = settingsActivity.getString(id);
        // Only the exact values "vr" and "hmd" enable it.
        return val.equals("vr") || val.equals("hmd");
    }
}
