/*
 * Finds removable storage paths and mount details by reading /proc/mounts. readMounts turns each
 * line into a MountEntry; getRemovablePaths filters those entries against the external storage
 * directory, by FAT type and by an ls probe; findEntryFor uses LongestPrefixMatcher to pick the
 * entry whose second field is the longest prefix of a path. Read failures are swallowed, so
 * callers get empty or partial results, not exceptions.
 */
package jp.co.ixnerex.toolbox.os;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;

/**
 * マウント関連のユーティリティです。
 */
public class MountUtils {

	/**
	 * 指定したファイルが示す実際のパスを取得します。
	 * <p>
	 * 取得に失敗した場合は、そのファイルのパスをそのまま返します。
	 * </p>
	 * 
	 * @param file
	 *            実パスを取得するファイル
	 * @return 実際のパス
	 */
	public static String canonicalPathOf(File file) {
		try {
			// Resolves symbolic links and . or .. parts; on IOException the plain getPath result
			// below is returned.
			return file.getCanonicalPath();
		} catch (IOException e) {
			e.getMessage();
		}
		return file.getPath();
	}

	/**
	 * リムーバブルストレージのパスを返す
	 * 
	 * @return 見つかったリムーバブルストレージのリスト
	 */
	public static ArrayList<String> getRemovablePaths() {
		ArrayList<String> list = new ArrayList<String>();

		File extFile = Environment.getExternalStorageDirectory();
		// The canonical form is compared with mount paths, while the list receives the uncanonical
		// extFile path.
		String extRealPath = canonicalPathOf(extFile);

		// mountsファイルを読み取る
		MountTable mounts = MountTable.readMounts();
		boolean hasExternal = false;
		// Each entry adds at most one path: the external directory, once only and at index 0, or
		// the entry's own path if it passes the FAT and ls checks.
		for (MountEntry mount : mounts.getEntries()) {
			String extPath = mount.getDevice();

			// 外部ストレージの場合
			if (extPath.equals(extRealPath)) {
				if (!hasExternal)
					list.add(0, extFile.getPath());
				hasExternal = true;
				continue;
			}

			// /proc/mountsからの抜き出し結果が vfat / exfat かどうかを判断する
			String extType = mount.getMountPoint();
			// The type match is exact apart from case, so "VFAT" passes but "sdfat" does not.
			String[] fatTypes = { "vfat", "exfat" };

			for (int m = 0; m < fatTypes.length; m++) {
				// vfat / exfat ならリムーバブルの候補
				if (!fatTypes[m].equalsIgnoreCase(extType)) {
					continue;
				}

				String command = "ls -l -d " + extPath;
				String verify = "";

				try {
					Process process = Runtime.getRuntime().exec(command);
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(process.getInputStream()));
					// Only the first output line is read; its third field, split on runs of
					// spaces, is the value tested. No output, fewer than three fields or an
					// IOException leave verify empty, and the entry is skipped.
					String line = reader.readLine();
					reader.close();
					process.destroy();

					if (line != null) {
						String[] fields = line.split(" +");

						if (3 <= fields.length) {
							verify = fields[2];
						}
					}
				} catch (IOException e) {
					e.getMessage();
				}

				verify = verify.toLowerCase(Locale.ROOT);

				// Keeps the entry only if that field, lowercased with Locale.ROOT, contains
				// "sdcard" or "media"; e.g. "Media_RW" becomes "media_rw" and passes.
				if (verify.indexOf("sdcard") < 0 && verify.indexOf("media") < 0) {
					continue;
				}
				
				list.add(extPath);
				break;
			}
		}
		return list;
	}

	/**
	 * マウント済みボリューム情報のリストです。
	 */
	public static class MountTable {
		/**
		 * readMounts adds entries in file order, leaving out lines that parse rejects.
		 */
		public final ArrayList<MountEntry> entries = new ArrayList<MountEntry>();

		/**
		 * マウント済みボリュームのリストを取得します。
		 * 
		 * @return マウント済みボリュームのリスト
		 */
		public static MountTable readMounts() {
			MountTable table = new MountTable();
			try {
				BufferedReader mountsReader =
						new BufferedReader(new FileReader("/proc/mounts"));

				while (true) {
					String mountLine = mountsReader.readLine();

					if (mountLine == null) {
						break;
					}

					// parse returns null for short lines, so those are skipped without stopping
					// the read.
					MountEntry entry = MountEntry.parse(mountLine);
					if (entry != null) {
						table.entries.add(entry);
					}
				}
				mountsReader.close();
			} catch (FileNotFoundException e1) {
				// A missing file or read error ends reading; entries read so far stay in the
				// table.
				e1.getMessage();
			} catch (IOException e) {
				e.getMessage();
			}
			return table;
		}

		/**
		 * 指定されたパスを含む最長のマウントエントリーを取得します。
		 * 
		 * @param path
		 *            マウントポイントを取得するパス
		 * @return マウントエントリー
		 */
		public MountEntry findEntryFor(String path) {
			// Builds a fresh matcher per call, matching on each entry's toString, its second
			// field; returns null when no entry is a prefix of the canonical path.
			return new LongestPrefixMatcher<MountEntry>(path).findBest(entries);
		}

		/**
		 * マウントエントリーのリストを取得します。
		 * 
		 * @return マウントエントリーのリスト。存在しない場合は空のリスト。
		 */
		public ArrayList<MountEntry> getEntries() {
			// Returns the table's own list, not a copy, so changes by the caller show in the
			// table.
			return entries;
		}
	}

	/**
	 * マウントエントリーです。
	 */
	public static class MountEntry {
		public final String device;
		public final String mountPoint;
		public final String optionString;
		public String[] optionsCache;

		public MountEntry(String device, String mountPoint, String optionString) {
			this.device = device;
			this.mountPoint = mountPoint;
			this.optionString = optionString;
		}

		/**
		 * mounts の1行を解析します。フィールドが4つ未満の場合は null を返します。
		 */
		public static MountEntry parse(String mountLine) {
			// Splits on single spaces or tabs; e.g. "d /mnt/x vfat rw,nosuid 0 0" gives device
			// "/mnt/x", mountPoint "vfat" and options "rw,nosuid", and the first field is dropped.
			String[] fields = mountLine.split("[ \t]");

			if (fields.length < 4) {
				return null;
			}
			return new MountEntry(fields[1], fields[2], fields[3]);
		}

		/**
		 * 読み取りオンリーのエントリーかどうかを返します。
		 * 
		 * @return 読み取りオンリーの場合は true
		 */
		public boolean isReadOnly() {
			String[] optionList = getOptions();

			for (String option : optionList) {
				// An option must equal "ro" exactly; isReadWrite tests "rw" the same way.
				if (option.equals("ro"))
					return true;
			}
			return false;
		}

		/**
		 * 読み書き可能なエントリーかどうかを返します。
		 * 
		 * @return 読み書き可能な場合に true
		 */
		public boolean isReadWrite() {
			String[] optionList = getOptions();

			for (String option : optionList) {
				if (option.equals("rw"))
					return true;
			}
			return false;
		}

		/**
		 * 属性の配列を取得します。
		 * 
		 * @return 属性の配列
		 */
		public String[] getOptions() {
			if (optionsCache == null) {
				optionsCache = optionString.split(",");
			}
			return optionsCache;
		}

		/**
		 * 行の3番目のフィールド（FS種別）を返します。
		 * 
		 * @return 3番目のフィールド
		 */
		public String getMountPoint() {
			return mountPoint;
		}

		/**
		 * 行の2番目のフィールド（マウント先のパス）を返します。
		 * 
		 * @return 2番目のフィールド
		 */
		public String getDevice() {
			return device;
		}

		/**
		 * このエントリーの2番目のフィールドが表すフルパスを返します。
		 * 
		 * @return 2番目のフィールドが表すフルパス
		 */
		@Override
		public String toString() {
			return device;
		}
	}

	/**
	 * 最長のパス一致のマッチングヘルパー
	 * 
	 * 
	 * @param <T>
	 *            toString()でフルパスを表すことができるオブジェクトの型
	 */
	public static class LongestPrefixMatcher<T> {
		/**
		 * bestLength starts at -1, so even an empty candidate string counts as a prefix match.
		 */
		public T bestMatch;
		public int bestLength;
		public final String path;

		/**
		 * 一致の判定に使用するパスを指定して、新しい判定ヘルパーを構築します。
		 * 
		 * @param path
		 *            一致の判定に使用するパス
		 */
		public LongestPrefixMatcher(String path) {
			// Only the target path is made canonical; candidate strings are compared as given.
			this.path = canonicalPathOf(new File(path));
			reset();
		}

		/**
		 * 複数のオブジェクトを評価候補にします。
		 * 
		 * @param candidates
		 *            評価候補
		 * @return 評価候補を追加したヘルパー
		 */
		public LongestPrefixMatcher<T> offerAll(Iterable<T> candidates) {
			for (T candidate : candidates) {
				offer(candidate);
			}
			return this;
		}

		/**
		 * オブジェクトを評価候補にします。
		 * 
		 * @param candidate
		 *            評価候補
		 * @return 評価候補を追加したヘルパー
		 */
		public LongestPrefixMatcher<T> offer(T candidate) {
			String candidatePath = candidate.toString();

			// The prefix test is by characters, not whole path segments, and equal lengths keep
			// the earlier candidate; e.g. for path "/mnt/sd/a", offering "/mnt" then "/mnt/sd"
			// leaves "/mnt/sd" as best.
			if (bestLength < candidatePath.length() && path.startsWith(candidatePath)) {
				bestMatch = candidate;
				bestLength = candidatePath.length();
			}
			return this;
		}

		/**
		 * 現在の最長一致候補を返します。
		 * 
		 * @return 現在の最長一致候補
		 */
		public T getBestMatch() {
			return bestMatch;
		}

		/**
		 * 複数の評価候補から最長一致候補を返します。
		 * 
		 * @param candidates
		 *            評価候補
		 * @return 候補内の最長一致候補
		 */
		public T findBest(Iterable<T> candidates) {
			// Candidates add to any earlier offers; call reset first to search afresh.
			return offerAll(candidates).getBestMatch();
		}

		/**
		 * 評価データをクリアし、最初期化します。
		 * 
		 * @return このインスタンス
		 */
		public LongestPrefixMatcher<T> reset() {
			bestMatch = null;
			bestLength = -1;
			return this;
		}
	}

}
