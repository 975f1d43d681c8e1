/*
 * Classifies the storage holding a large video file by matching its path against the external
 * storage directory and against FAT-type entries from /proc/mounts. classifyStorage runs the size
 * and path checks first and only then calls findVolumeFor, which picks a storage directory from
 * StorageSources and walks up from it looking for a matching mount entry.
 */
package jp.co.ixnerex.toolbox.os;

import app.storage.StorageRoot;
import app.storage.StorageSources;

import T3.L0_2;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import jp.co.ixnerex.toolbox.os.MountUtils.MountEntry;

/**
 * ストレージの種類を判別します。
 */
public class StorageTypeResolver {

	private Context context;

	public StorageTypeResolver(Context context) {
		this.context = context;
	}

	/**
	 * 指定されたマウントエントリーがのFS種別が指定された種別かチェックします。
	 * 
	 * @param entry
	 *            マウントエントリー
	 * @param typeNames
	 *            FS種別名
	 * @return いずれかの種別に一致すれば true
	 */
	private boolean matchesFsType(MountEntry entry, String... typeNames) {
		for (String type : typeNames) {
			// The FS type, held in the entry's third field, is matched by substring; an "sdfat"
			// type instead matches when an option contains "fs=" plus the type, e.g. "fs=exfat".
			if (entry.getMountPoint().contains(type))
				return true;

			if (entry.getMountPoint().contains("sdfat")) {
				String[] options = entry.getOptions();
				for (String option : options) {
					if (option.contains("fs=" + type))
						return true;
				}
			}
		}
		return false;
	}

	/**
	 * vfat / exfat のマウントエントリーのリストを読みだします。
	 * 
	 * @return イントリーのリスト
	 */
	private ArrayList<MountEntry> readMountEntries() {
		ArrayList<MountEntry> entries = new ArrayList<MountEntry>();
		try {
			BufferedReader mountsReader = new BufferedReader(new FileReader("/proc/mounts"));

			while (true) {
				String mountLine = mountsReader.readLine();

				if (mountLine == null) {
					break;
				}

				MountEntry entry = MountEntry.parse(mountLine);
				// Keeps vfat or exfat volumes, including sdfat mounts whose options name either.
				if (matchesFsType(entry, "vfat", "exfat")) {
					entries.add(entry);
				}
			}
			mountsReader.close();
		} catch (FileNotFoundException e1) {
			e1.getMessage();
		} catch (IOException e) {
			e.getMessage();
		}
		return entries;
	}

	/**
	 * 指定されたパスを含むボリュームのマウントエントリーを得ます。
	 * 
	 * @param path
	 *            パス
	 * @return マウントエントリー
	 */
	private MountEntry findVolumeFor(String path) {
		File mPath = null;

		// Stops at the first storage directory whose path occurs in path. If none matches, mPath
		// stays null.
		for (Iterator iterator = L0_2.a(new StorageSources(context).getStorageSourceList()).iterator(); iterator.hasNext();) {
			StorageRoot r = (StorageRoot) iterator.next();
			// Each root contributes the File returned by getChildDirs().p(null); a null result
			// skips that root.
			File dir = r.getChildDirs().p(null);

			// パスを含むストレージのディレクトリが見つかれば終了
			if (dir != null && path.contains(dir.getPath())) {
				mPath = dir;
				break;
			}
		}

		if (mPath == null) {
			return null;
		}

		ArrayList<MountEntry> entries = readMountEntries();
		File scanPath = new File(mPath.getPath());

		// Walks parent by parent from the storage directory, stopping at "/", "/storage" or "/mnt"
		// without testing them; e.g. "/storage/ABCD/x" tries "x", then "ABCD".
		while (true) {
			// '/'だったらアウト
			if (scanPath.getPath().equals("/")) {
				break;
			}

			// '/storage' だったらアウト
			if (scanPath.getPath().equals("/storage")) {
				break;
			}

			// '/mnt' だったらアウト
			if (scanPath.getPath().equals("/mnt")) {
				break;
			}

			String currentFileName = scanPath.getName();

			// ここでボリュームに合致するものを一応検索
			for (MountEntry entry : entries) {
				// The first entry, in /proc/mounts order, whose second field contains the
				// directory's name wins.
				if (entry.getDevice().contains(currentFileName)) {
					return entry;
				}
			}

			scanPath = new File(scanPath.getParent());
		}

		return null;

	}

	/**
	 * 指定されたパスが外部ストレージを含むかどうかチェックします。
	 * 
	 * @param path
	 *            チェックするストレージパス
	 * @return 外部ストレージであれば true
	 */
	private boolean isInExternalStorage(String path) {
		String external = Environment.getExternalStorageDirectory().getAbsolutePath();
		// Substring test, so the external path anywhere in path counts.
		if (path.contains(external)) {
			return true;
		}
		return false;
	}

	/**
	 * ビデオファイルのストレージ種別を判定します。
	 * 
	 * @param fileSize
	 *            ファイルサイズ
	 * @param path
	 *            ファイルのパス
	 * @return 1: 外部ストレージ、2: ボリュームが見つからない、3: vfat のボリューム、
	 *         4: それ以外（2GiB 以下のファイルを含む）
	 */
	public int classifyStorage(long fileSize, String path) {

		// 2GiB
		if (fileSize <= (2L * 1024 * 1024 * 1024)) {
			// Files up to and including 2147483648 bytes skip every storage check.
			return 4;
		}

		if (isInExternalStorage(path))
			return 1;

		// Reached only for files over 2 GiB outside external storage; e.g. a 3 GiB file on a vfat
		// volume returns 3.
		MountEntry volume = findVolumeFor(path);

		if (volume == null) {
			return 2;
		}

		if (matchesFsType(volume, "vfat")) {
			return 3;
		}

		return 4;

	}

}
