/*
 * Backs up the app's local data to the signed-in user's Google Drive and restores it from there:
 * the shared preferences file, files in the files folder whose names contain "profilepic", and the
 * database with its -shm and -wal files. onCreateBackup and onRestoreBackup both first build a
 * Drive client from the last signed-in Google account, then run the Drive calls on a new thread.
 * Each backup goes into its own subfolder, named by the upload time in milliseconds, under a
 * top-level folder named "BabyTracker Backup". Restore picks the subfolder with the largest
 * number. Progress and outcome are posted as LiveData events that BackupFragment observes.
 */
package com.my.baby.tracker.profile.settings.backup;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.FileContent;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.baby.tracker.R;
import com.my.baby.tracker.utilities.events.Event;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackupViewModel extends AndroidViewModel {


    /**
     * Carries the exception whose intent lets the user grant missing Drive consent. Only upload
     * posts it; in download the same exception lands in the IOException branch and becomes Error.
     */
    private final MutableLiveData<UserRecoverableAuthIOException> mAuthEvent = new MutableLiveData<>();
    private String dbPathWal;
    private String dbPathShm;


    /**
     * Shared by uploads and downloads. Started is set on the calling thread before work begins,
     * and the worker thread later posts Finished, Error or, for uploads only, Auth.
     */
    enum UploadState {Started, Finished, Error, Auth}

    private final MutableLiveData<Event<UploadState>> mUploadState = new MutableLiveData<>();
    private final MutableLiveData<Event<UploadState>> mDownloadState = new MutableLiveData<>();
    private final MutableLiveData<Event<String>> mUploadInfo = new MutableLiveData<>();
    private final MutableLiveData<Event<String>> mDownloadInfo = new MutableLiveData<>();
    private String dbPath;
    private String dbFolder;
    private String sharedPrefPath;
    private String appFilesPath;

    private Drive googleDriveService;

    /**
     * Matched as a substring, not a prefix: every file name containing it counts as a profile
     * picture on upload, restore and cleanup.
     */
    private final String profilePicPost = "profilepic";
    private final String dbName = "my_database";
    private final String sharedPrefName = "my_baby.xml";

    private final FirebaseAnalytics mFirebaseAnalytics;

    public BackupViewModel(@NonNull Application application) {
        super(application);
        setupPathStrings();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(application);
    }

    private void setupPathStrings() {
        // Fixed absolute paths under the app's data directory. dbPathShm and dbPathWal are
        // SQLite's shared-memory and write-ahead-log companions of the database file.
        appFilesPath = "/data/data/com.my.baby.tracker/files";
        dbPath = "/data/data/com.my.baby.tracker/databases/" + dbName;
        dbPathShm = dbPath + "-shm";
        dbPathWal = dbPath + "-wal";
        dbFolder = "/data/data/com.my.baby.tracker/databases";
        sharedPrefPath = "/data/data/com.my.baby.tracker/shared_prefs/" + sharedPrefName;
    }


    /**
     * Logs an analytics event, then connects and uploads. It must run on the main thread, because
     * upload uses setValue.
     */
    public void onCreateBackup() {
        mFirebaseAnalytics.logEvent("create_backup", null);

        establishConnection();
        upload();
    }


    /**
     * Expects a signed-in Google account. The credential is bound to the last signed-in account
     * and limited to the Drive file scope, and the new client replaces googleDriveService for the
     * upload or download that follows.
     */
    private void establishConnection() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(getApplication());
        GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(
                getApplication(), Collections.singleton(DriveScopes.DRIVE_FILE));
        credential.setSelectedAccount(account.getAccount());
        googleDriveService = new Drive.Builder(
                AndroidHttp.newCompatibleTransport(),
                new GsonFactory(), credential)
                .setApplicationName("Baby Tracker")
                .build();
    }

    /**
     * All Drive calls run on a new thread, and any exception stops the remaining steps. Files
     * already sent stay in that backup's timestamp folder.
     */
    private void upload() {
        mUploadState.setValue(new Event<>(UploadState.Started));
        new Thread(() -> {
            //upload files
            try {
                mUploadInfo.postValue(new Event<>(getApplication().getString(R.string.backup_prepare)));
                // Looks up the top-level folder by exact name. If several match, the first of the
                // up to 10 returned is used.
                FileList result = googleDriveService.files().list()
                        .setSpaces("drive")
                        .setQ("name = 'BabyTracker Backup'")
                        .setFields("nextPageToken, files(id, name, createdTime)")
                        .setPageSize(10)
                        .execute();
                String folderId;

                if (result.getFiles().size() == 0) {
                    //folder does not exist, create it
                    File parentFile = new File();
                    parentFile.setName("BabyTracker Backup");
                    parentFile.setMimeType("application/vnd.google-apps.folder");
                    File file = googleDriveService.files().create(parentFile)
                            .setFields("id")
                            .execute();
                    folderId = file.getId();
                } else {
                    folderId = result.getFiles().get(0).getId();
                }

                File folder = new File();
                folder.setParents(Collections.singletonList(folderId));
                // The backup folder is named by the current time in milliseconds, so download can
                // parse the names with Long.parseLong; a later backup such as "2000" ranks above
                // "1000".
                folder.setName(System.currentTimeMillis() + "");
                folder.setMimeType("application/vnd.google-apps.folder");

                //create inner folder
                File folder2 = googleDriveService.files().create(folder).setFields("id").execute();
                //upload sharedPref
                mUploadInfo.postValue(new Event<>(getApplication().getString(R.string.backup_pref)));
                File file = new File();
                file.setParents(Collections.singletonList(folder2.getId()));
                file.setName(sharedPrefName);
                FileContent mediaContent = new FileContent("", new java.io.File(sharedPrefPath));
                googleDriveService.files().create(file, mediaContent).execute();
                //get all profile pictures
                java.io.File directory = new java.io.File(appFilesPath);
                // listFiles runs only when the path is a directory. Profile pictures keep their
                // local names, so a restore can match them again by substring.
                if (directory.isDirectory()) {
                    for (java.io.File profilePic : directory.listFiles()) {
                        if (profilePic.getName().contains(profilePicPost)) {
                            File file2 = new File();
                            file2.setParents(Collections.singletonList(folder2.getId()));
                            file2.setName(profilePic.getName());
                            FileContent mediaContent2 = new FileContent("", new java.io.File(profilePic.getAbsolutePath()));
                            googleDriveService.files().create(file2, mediaContent2).execute();
                        }
                    }
                }
                //upload activities db
                mUploadInfo.postValue(new Event<>(getApplication().getString(R.string.backup_activities)));
                //db file
                File file3 = new File();
                file3.setParents(Collections.singletonList(folder2.getId()));
                file3.setName(dbName);
                //shm file
                File file4 = new File();
                file4.setParents(Collections.singletonList(folder2.getId()));
                file4.setName(dbName + "-shm");
                //wal file
                File file5 = new File();
                file5.setParents(Collections.singletonList(folder2.getId()));
                file5.setName(dbName + "-wal");

                // All three database files are uploaded so that a restore also gets changes still
                // held in the write-ahead log. Download expects at least four entries: these three
                // plus the preferences file.
                FileContent mediaContent3 = new FileContent("", new java.io.File(dbPath));
                FileContent mediaContent4 = new FileContent("", new java.io.File(dbPathShm));
                FileContent mediaContent5 = new FileContent("", new java.io.File(dbPathWal));
                googleDriveService.files().create(file3, mediaContent3).execute();
                googleDriveService.files().create(file4, mediaContent4).execute();
                googleDriveService.files().create(file5, mediaContent5).execute();
                mUploadState.postValue(new Event<>(UploadState.Finished));

            } catch (UserRecoverableAuthIOException e) {
                mUploadState.postValue(new Event<>(UploadState.Auth));
                mAuthEvent.postValue(e);
                FirebaseCrashlytics.getInstance().recordException(e);
            } catch (Exception e) {
                mUploadState.postValue(new Event<>(UploadState.Error));
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }).start();
    }

    public MutableLiveData<UserRecoverableAuthIOException> authRequired() {
        return mAuthEvent;
    }

    /**
     * Same order as onCreateBackup: log, connect, then download. It must be called on the main
     * thread, because download uses setValue.
     */
    public void onRestoreBackup() {
        mFirebaseAnalytics.logEvent("restore_backup", null);

        establishConnection();
        download();
    }

    /**
     * Downloads everything into temp files first, and only then deletes local data and moves the
     * temp files into place. A failure while listing or downloading therefore leaves the existing
     * local data as it was.
     */
    private void download() {
        mDownloadState.setValue(new Event<>(UploadState.Started));
        new Thread(() -> {

            try {
                mDownloadInfo.postValue(new Event<>(getApplication().getString(R.string.backup_restore_search)));
                FileList result = googleDriveService.files().list()
                        .setSpaces("drive")
                        .setQ("name = 'BabyTracker Backup'")
                        .setFields("nextPageToken, files(id, name, createdTime)")
                        .setPageSize(10)
                        .execute();
                String folderId;
                // No top-level folder means nothing was backed up for this account; Error is
                // posted and the thread ends.
                if (result.getFiles().size() == 0) {
                    //folder does not exist, we have no backup to fetch from drive
                    Log.d("test", "no folder found");
                    mDownloadState.postValue(new Event<>(UploadState.Error));
                    return;
                } else {
                    folderId = result.getFiles().get(0).getId();
                }

                List<File> backups = new ArrayList<>();
                String pageToken = null;
                // Follows nextPageToken until Drive returns none, so every timestamp folder is
                // collected, even beyond the page size of 10.
                do {
                    FileList result2 = googleDriveService.files().list()
                            .setSpaces("drive")
                            .setQ("parents in '" + folderId + "'")
                            .setFields("nextPageToken, files(id, name, createdTime)")
                            .setPageSize(10)
                            .setPageToken(pageToken)
                            .execute();
                    backups.addAll(result2.getFiles());
                    pageToken = result2.getNextPageToken();
                } while (pageToken != null);

                if (backups.isEmpty()) {
                    //no backup available, store error
                    mDownloadState.postValue(new Event<>(UploadState.Error));
                    Log.e("test", "No DB file exists in Drive");
                    return;
                }
                File latestFile = null;

                for (File file : backups) {
                    //iterate over backups and find latest
                    if (latestFile == null || Long.parseLong(latestFile.getName()) < Long.parseLong(file.getName())) {
                        latestFile = file;
                    }
                }

                // Unlike the loop above, this reads a single page, so at most 10 files of the
                // chosen backup are seen.
                FileList result3 = googleDriveService.files().list()
                        .setSpaces("drive")
                        .setQ("parents in '" + latestFile.getId() + "'")
                        .setFields("nextPageToken, files(id, name, createdTime)")
                        .setPageSize(10)
                        .execute();

                // A complete backup has the preferences file and three database files, so fewer
                // than four entries counts as incomplete.
                if (result3.getFiles().size() < 4) {
                    //some files are missing, store error
                    mDownloadState.postValue(new Event<>(UploadState.Error));
                    Log.e("test", "Some files missing");
                    return;
                }

                Map<java.io.File, java.io.File> restored = new LinkedHashMap<>();

                //now we have all of this in result3
                mDownloadInfo.postValue(new Event<>(getApplication().getString(R.string.backup_restore_files)));
                // Each known name is downloaded into a fresh temp file, recorded in restored with
                // its final local path, and names matching nothing are skipped. Profile picture
                // names come from Drive, so they are skipped unless they resolve inside the files
                // folder.
                for (File file3 : result3.getFiles()) {
                    OutputStream outputStream;
                    System.out.printf("Found file: %s (%s) %s\n",
                            file3.getName(), file3.getId(), file3.getCreatedTime());
                    if (file3.getName().equals(dbName)) {
                        outputStream = new FileOutputStream(tempFor(restored, new java.io.File(dbPath)));
                        googleDriveService.files().get(file3.getId())
                                .executeMediaAndDownloadTo(outputStream);
                    } else if (file3.getName().equals(dbName + "-shm")) {
                        //shm
                        outputStream = new FileOutputStream(tempFor(restored, new java.io.File(dbPathShm)));
                        googleDriveService.files().get(file3.getId())
                                .executeMediaAndDownloadTo(outputStream);
                    } else if (file3.getName().equals(dbName + "-wal")) {
                        //wal
                        outputStream = new FileOutputStream(tempFor(restored, new java.io.File(dbPathWal)));
                        googleDriveService.files().get(file3.getId())
                                .executeMediaAndDownloadTo(outputStream);
                    } else if (file3.getName().equals(sharedPrefName)) {
                        //pref
                        outputStream = new FileOutputStream(tempFor(restored, new java.io.File(sharedPrefPath)));
                        googleDriveService.files().get(file3.getId())
                                .executeMediaAndDownloadTo(outputStream);
                    } else if (file3.getName().contains(profilePicPost)) {
                        //profilePic
                        java.io.File profilePicFile = new java.io.File(appFilesPath, file3.getName());
                        if (!isInsideFolder(profilePicFile, appFilesPath)) {
                            continue;
                        }
                        Log.d("test", "profile pic path: " + appFilesPath + "/" + file3.getName());
                        outputStream = new FileOutputStream(tempFor(restored, profilePicFile));
                        googleDriveService.files().get(file3.getId())
                                .executeMediaAndDownloadTo(outputStream);
                    }
                }

                //delete old shared pref
                java.io.File file = new java.io.File(sharedPrefPath);
                // Old data is removed only after every download has finished. Every entry in the
                // databases folder is passed to delete, not only the three database files.
                file.delete();
                //get old profile pics and delete them
                java.io.File file2 = new java.io.File(appFilesPath);
                if (file2.isDirectory()) {
                    for (java.io.File f : file2.listFiles()) {
                        if (f.getName().contains(profilePicPost)) {
                            f.delete();
                        }
                    }
                }
                //delete old db files
                java.io.File file4 = new java.io.File(dbFolder);
                if (file4.isDirectory()) {
                    for (String fi : file4.list()) {
                        java.io.File f = new java.io.File(file4, fi);
                        f.delete();
                    }
                }
                //move downloaded files into place
                for (Map.Entry<java.io.File, java.io.File> entry : restored.entrySet()) {
                    // Temp files are moved in the LinkedHashMap's insertion order, which is the
                    // order the files were listed on Drive.
                    entry.getKey().renameTo(entry.getValue());
                }

                // Finished makes the fragment offer a process restart, so the replaced files are
                // opened afresh.
                mDownloadState.postValue(new Event<>(UploadState.Finished));
            } catch (IOException e) {
                mDownloadState.postValue(new Event<>(UploadState.Error));
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }).start();
    }

    /**
     * Creates an empty, uniquely named file in the app cache folder and records it against the
     * local file it will replace later.
     */
    private java.io.File tempFor(Map<java.io.File, java.io.File> restored, java.io.File target) throws IOException {
        java.io.File temp = java.io.File.createTempFile("restore", null, getApplication().getCacheDir());
        restored.put(temp, target);
        return temp;
    }

    /**
     * Compares canonical paths, which resolve "..", so a name such as "../profilepic" that leaves
     * the folder returns false. The trailing separator also rejects the folder itself and a
     * sibling such as "files2".
     */
    private static boolean isInsideFolder(java.io.File file, String folder) throws IOException {
        String base = new java.io.File(folder).getCanonicalPath();
        return file.getCanonicalPath().startsWith(base + java.io.File.separator);
    }

    /**
     * The getters hand out the mutable LiveData itself; the fragment only observes it.
     */
    public MutableLiveData<Event<UploadState>> getUploadState() {
        return mUploadState;
    }

    public MutableLiveData<Event<UploadState>> getDownloadState() {
        return mDownloadState;
    }

    public MutableLiveData<Event<String>> getUploadInfo() {
        return mUploadInfo;
    }

    public MutableLiveData<Event<String>> getDownloadInfo() {
        return mDownloadInfo;
    }
}
