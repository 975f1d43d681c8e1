package jp.co.ixnerex.cencplayerlib.offline.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.download.DatabaseHelper;

import jp.co.ixnerex.cencplayerlib.offline.core.OfflineContentHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;

public class DeleteContentRunnable extends Runner {
  private final Context context;
  public DeleteContentRunnable(Context context){
    this.context = context;
  }

  @Override
  protected void execute() {
    // 各ストレージの一時フォルダーを削除する
    int count = OfflineUtils.hasExternalStorage(context) ? 2 : 1;
    for(int i = 0; i < count; i++) {
      String tempFielFolder = OfflineContentHelper.getStorageRoot(context, i);
      String tempFolder = tempFielFolder + "/" + ".TEMP_534E5EBB-840A-4349-A6F3-6CDA53D99D4D";
      OfflineUtils.deleteDirectory(tempFolder);
    }
    SQLiteDatabase db = DatabaseHelper.getInstance(context).getDatabase();
    // Rows are deleted only after the temp folders are gone, and only those with status 5 and
    // history 0.
    db.execSQL("delete from library where status=5 and history=0;");
  }
}
