/*
 * Builds the list of reader fonts offered for selection, one FontDataModel per font in a fixed
 * order, starting with the system default. It also keeps each entry's numeric state in step with
 * the fonts directory and with in-progress downloads. getFontList and getFontListFor first list
 * the fonts directory, then call loadFontCodes to fill the shared static resource codes for the
 * current theme, and only then build entries. Download records are added and dropped by font id
 * through putDownloadRecord and removeDownloadRecord, and are read while building to choose state
 * 3 and the resume position. updateFontStates recomputes the states of an existing list after the
 * selection or the files change.
 */
package com.sollalix.zhuishushenqi.util.font;

import com.android.zhuishushenqi.model.db.dbmodel.DownModelRecord;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.model.FontDataModel;
import com.sollalix.zhuishushenqi.reader.ReaderResources;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.reader.settings.ReaderSettingsController;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FontList {

	/**
	 * Creates the fonts directory under the app root, with any missing parents, only if it is
	 * absent; a failure to create it is swallowed without any report.
	 */
	public static void ensureFontDir() {
		File dir = new File(AppConstants.appRoot + AppConstants.fontsDir);
		if (dir.exists()) {
			return;
		}
		try {
			dir.mkdirs();
		} catch (Exception e2) {
		}

	}

	/**
	 * Resource codes passed into each FontDataModel. They only hold the right theme's values after
	 * loadFontCodes has run, which both list builders do before creating any entry.
	 */
	private static int systemFontCode;

	private static int syhtFontCode;
	private static int systFontCode;
	private static int fzjlxFontCode;
	private static int fzyhFontCode;
	private static int fzskFontCode;
	private static int fzmwFontCode;
	
	/**
	 * In-progress downloads keyed by font id such as syht or fzmw, without extension. A present
	 * key makes that font's state 3 and supplies the record's start position to the model; an
	 * absent key gives a start of 0.
	 */
	private static Map<String, DownModelRecord> downloadRecords = new HashMap<String, DownModelRecord>();

	/**
	 * Returns the font entries, with the font chosen in the reader settings marked as state 4.
	 */
	public static ArrayList<FontDataModel> getFontList() {
		// loads the reader settings class
		String[] versions = ReaderSettingsController.pageAnimationNames;
		String fontType = ReaderHelper.getFontType();
		ArrayList<FontDataModel> list = new ArrayList<FontDataModel>();
		ArrayList<String> localFiles = listLocalFontFiles();
		// The selected font only counts when its exact file name, extension case included, is
		// among the local files. Otherwise the system default is treated as selected, so a deleted
		// font file makes the system entry show 4.
		if (!localFiles.contains(fontType)) {
			fontType = "system_font_default";
		}

		loadFontCodes();

		FontDataModel dataModel = null;
		// The system font needs no file or URL, so it is 4 when it is the selected type and 2
		// otherwise, and never 1 or 3.
		dataModel = new FontDataModel("system_font_default",
				!"system_font_default".equals(fontType) ? 2 : 4, "  ",
				systemFontCode, "", "", "", 0);
		list.add(dataModel);

		// Each downloadable font's state is decided in this order: 4 if its file name equals the
		// selected type, else 3 if a download record exists, else 2 if the file is present
		// locally, else 1. For example, with fzsk.ttf selected and a record for syht, syht gets 3
		// even if syht.TTF is on disk, and fzsk gets 4.
		dataModel = new FontDataModel("syht",
				"syht.TTF".equals(fontType) ? 4 : (downloadRecords.get("syht") == null) ? (localFiles
						.contains("syht.TTF") ? 2 : 1) : 3,
				"http://statics.fonts.example/fonts/ky-syht-l.ttf",
				syhtFontCode, "3.18MB  ", "免费", ".TTF",
				(downloadRecords.get("syht") == null) ? 0
						: downloadRecords.get("syht").getStart_pos());
		list.add(dataModel);
		dataModel = new FontDataModel("syst",
				"syst.TTF".equals(fontType) ? 4 : (downloadRecords.get("syst") == null) ? (localFiles
						.contains("syst.TTF") ? 2 : 1) : 3,
				"http://statics.fonts.example/fonts/ky-syst-r.ttf",
				systFontCode, "3.18MB  ", "免费", ".TTF",
				(downloadRecords.get("syst") == null) ? 0
						: downloadRecords.get("syst").getStart_pos());
		list.add(dataModel);
		dataModel = new FontDataModel("fzjlx",
				"fzjlx.ttf".equals(fontType) ? 4
						: (downloadRecords.get("fzjlx") == null) ? (localFiles
								.contains("fzjlx.ttf") ? 2 : 1) : 3,
				"http://statics.fonts.example/fonts/fz-jlx-mf.ttf",
				fzjlxFontCode, "4.87MB  ", "免费", ".ttf",
				(downloadRecords.get("fzjlx") == null) ? 0
						: downloadRecords.get("fzjlx").getStart_pos());
		list.add(dataModel);

		dataModel = new FontDataModel("fzyh",
				"fzyh.TTF".equals(fontType) ? 4 : (downloadRecords.get("fzyh") == null) ? (localFiles
						.contains("fzyh.TTF") ? 2 : 1) : 3,
				"http://statics.fonts.example/fonts/fz-yhzx-mf.ttf",
				fzyhFontCode, "2.23MB  ", "免费", ".TTF",
				(downloadRecords.get("fzyh") == null) ? 0
						: downloadRecords.get("fzyh").getStart_pos());
		list.add(dataModel);

		dataModel = new FontDataModel("fzsk",
				"fzsk.ttf".equals(fontType) ? 4 : (downloadRecords.get("fzsk") == null) ? (localFiles
						.contains("fzsk.ttf") ? 2 : 1) : 3,
				"http://statics.fonts.example/fonts/fz-skbx-sf.ttf",
				fzskFontCode, "4.99MB  ", "限时免费", ".ttf",
				(downloadRecords.get("fzsk") == null) ? 0
						: downloadRecords.get("fzsk").getStart_pos());
		list.add(dataModel);
		dataModel = new FontDataModel("fzmw",
				"fzmw.ttf".equals(fontType) ? 4 : (downloadRecords.get("fzmw") == null) ? (localFiles
						.contains("fzmw.ttf") ? 2 : 1) : 3,
				"http://statics.fonts.example/fonts/fz-mw-sf.ttf",
				fzmwFontCode, "13.92MB", "限时免费", ".ttf",
				(downloadRecords.get("fzmw") == null) ? 0
						: downloadRecords.get("fzmw").getStart_pos());
		list.add(dataModel);
		return list;
	}
	
	/**
	 * Builds the same entries with the same state rules as getFontList, but takes the selection
	 * from the caller's customKey instead of the reader setting. A key that is not a local file
	 * name falls back to the system default.
	 */
	public static ArrayList getFontListFor(String customKey) {
		
		ArrayList<FontDataModel> list = new ArrayList<FontDataModel>();
		ArrayList<String> localFiles = listLocalFontFiles();
		String fontType = customKey;
		if (!localFiles.contains(fontType)) {
			fontType = "system_font_default";
		}

		loadFontCodes();

		FontDataModel dataModel = null;
		dataModel = new FontDataModel("system_font_default", !"system_font_default".equals(fontType) ? 2 : 4, "  ",
				systemFontCode, "", "", "", 0);
		list.add(dataModel);

		dataModel = new FontDataModel("syht",
				"syht.TTF".equals(fontType) ? 4 : (downloadRecords.get("syht") == null) ? (localFiles
						.contains("syht.TTF") ? 2 : 1) : 3, "http://statics.fonts.example/fonts/ky-syht-l.ttf",
				syhtFontCode, "3.18MB  ", "免费", ".TTF",
				(downloadRecords.get("syht") == null) ? 0 : downloadRecords
						.get("syht").getStart_pos());
		list.add(dataModel);
		dataModel = new FontDataModel("syst",
				"syst.TTF".equals(fontType) ? 4 : (downloadRecords.get("syst") == null) ? (localFiles
						.contains("syst.TTF") ? 2 : 1) : 3, "http://statics.fonts.example/fonts/ky-syst-r.ttf",
				systFontCode, "3.18MB  ", "免费", ".TTF",
				(downloadRecords.get("syst") == null) ? 0 : downloadRecords
						.get("syst").getStart_pos());
		list.add(dataModel);
		dataModel = new FontDataModel("fzjlx",
				"fzjlx.ttf".equals(fontType) ? 4 : (downloadRecords
						.get("fzjlx") == null) ? (localFiles
						.contains("fzjlx.ttf") ? 2 : 1) : 3, "http://statics.fonts.example/fonts/fz-jlx-mf.ttf",
				fzjlxFontCode, "4.87MB  ", "免费", ".ttf",
				(downloadRecords.get("fzjlx") == null) ? 0 : downloadRecords
						.get("fzjlx").getStart_pos());
		list.add(dataModel);

		dataModel = new FontDataModel("fzyh",
				"fzyh.TTF".equals(fontType) ? 4 : (downloadRecords.get("fzyh") == null) ? (localFiles
						.contains("fzyh.TTF") ? 2 : 1) : 3,"http://statics.fonts.example/fonts/fz-yhzx-mf.ttf",
				fzyhFontCode, "2.23MB  ", "免费", ".TTF",
				(downloadRecords.get("fzyh") == null) ? 0 : downloadRecords
						.get("fzyh").getStart_pos());
		list.add(dataModel);

		dataModel = new FontDataModel("fzsk",
				"fzsk.ttf".equals(fontType) ? 4 : (downloadRecords.get("fzsk") == null) ? (localFiles
						.contains("fzsk.ttf") ? 2 : 1) : 3,"http://statics.fonts.example/fonts/fz-skbx-sf.ttf",
				fzskFontCode, "4.99MB  ", "限时免费", ".ttf",
				(downloadRecords.get("fzsk") == null) ? 0 : downloadRecords
						.get("fzsk").getStart_pos());
		list.add(dataModel);
		dataModel = new FontDataModel("fzmw",
				"fzmw.ttf".equals(fontType) ? 4 : (downloadRecords.get("fzmw") == null) ? (localFiles
						.contains("fzmw.ttf") ? 2 : 1) : 3,"http://statics.fonts.example/fonts/fz-mw-sf.ttf",
				fzmwFontCode, "13.92MB", "限时免费", ".ttf",
				(downloadRecords.get("fzmw") == null) ? 0 : downloadRecords
						.get("fzmw").getStart_pos());
		list.add(dataModel);
		return list;
	}
	
	/**
	 * Returns the entry names in the fonts directory as produced by FileCacheUtils. The contains
	 * checks compare them case-sensitively, which is why each font is looked up with its own
	 * extension spelling, .TTF or .ttf.
	 */
	private static ArrayList<String> listLocalFontFiles() {
		File dir = new File(AppConstants.appRoot + AppConstants.fontsDir);
		return FileCacheUtils.listFileNames(dir);
	}

	/**
	 * Adds or replaces the download record for a font id, so the next list build reports that font
	 * as 3 and uses the record's start position.
	 */
	public static void putDownloadRecord(String fontId, DownModelRecord download) {
		downloadRecords.put(fontId, download);
	}
	
	/**
	 * Drops the record, so the next build falls back to the local-file check and gives 2 or 1.
	 */
	public static void removeDownloadRecord(String fontId) {
		downloadRecords.remove(fontId);
	}

	/**
	 * Fills the seven static codes from ReaderResources: the night variants when the custom night
	 * theme is on, otherwise element 0 of each day array.
	 */
	private static void loadFontCodes() {
		// loads the reader settings class
		String[] versions = ReaderSettingsController.pageAnimationNames;
		boolean customByNightTheme = ReaderHelper.isCustomerNightTheme();

		if (customByNightTheme) {
			systemFontCode = ReaderResources.systemFontNightRes;
			syhtFontCode = ReaderResources.syhtFontNightRes;
			systFontCode = ReaderResources.systFontNightRes;
			fzjlxFontCode = ReaderResources.fzjlxFontNightRes;
			fzyhFontCode = ReaderResources.fzyhFontNightRes;
			fzskFontCode = ReaderResources.fzskFontNightRes;
			fzmwFontCode = ReaderResources.fzmwFontNightRes;
		} else {
			systemFontCode = ReaderResources.systemFontRes[0];
			syhtFontCode = ReaderResources.syhtFontRes[0];
			systFontCode = ReaderResources.systFontRes[0];
			fzjlxFontCode = ReaderResources.fzjlxFontRes[0];
			fzyhFontCode = ReaderResources.fzyhFontRes[0];
			fzskFontCode = ReaderResources.fzskFontRes[0];
			fzmwFontCode = ReaderResources.fzmwFontRes[0];
		}

	}

	/**
	 * Recomputes states in place for the new selection type without rebuilding the list. The name
	 * compared against type and the local files is the file name plus its extension; for the
	 * system entry, whose extension is empty, that is just its id.
	 */
	public static void updateFontStates(ArrayList<FontDataModel> dataList,
			String type) {
		ArrayList<String> localFiles = listLocalFontFiles();
		for (FontDataModel dataModel : dataList) {
			String fontName = dataModel.getFileName()
					+ dataModel.getFileNameExt();
			int state = 0;
			if ("system_font_default".equals(fontName)) {
				state = !"system_font_default".equals(type) ? 2 : 4;
			} else if (dataModel.getState() != 3) {
				state = !fontName.equals(type) ? (localFiles
						.contains(fontName) ? 2 : 1) : 4;
			} else {
				state = 3;
			}
			dataModel.setState(state);
		}

	}
}
