/*
 * Fetches comic data over HTTP and hands results to a ResultCallback: loadToc requests a book's
 * chapter list, loadCartoonImages requests the image list for one chapter, and
 * downloadCartoonImage saves one image file into a directory. The two path formats are fixed in
 * the static block and filled on each call. The host comes from DistributeBookRelativeHostManager
 * for the table of contents and from ApiClient.getHost for images. Each of the three methods wraps
 * the caller's ResultCallback in an HttpCallback, mapping onSuccess to onSuccess and onFailure to
 * onError.
 */
package com.sollalix.zhuishushenqi.comic;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.api.DistributeBookRelativeHostManager;
import com.sollalix.zhuishushenqi.api.client.ApiClient;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.v.ProgressCallback;
import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.Toc;
import com.sollalix.zhuishushenqi.model.cartoon.CartoonImages;
import com.sollalix.zhuishushenqi.model.downmodel.RequestDownLoadModel;
import com.sollalix.zhuishushenqi.reader.cartoon.CartoonChapterManager;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import app.util.AppUtils;

import java.io.File;
import java.util.HashMap;

public class CartoonRepository
{
	private static String tocUrlFormat;
	private static String pictureUrlFormat;
	private static CartoonRepository instance;

	/**
	 * The %s in each format is later filled with a book id or an encoded chapter URL.
	 */
	static
	{
		String apiSourceId = ApiService.apiSourceId;
		ApiClient httpManager = ApiClient.getInstance();
		String _default = null;
		// the returned host is not used here
		String currentHost = httpManager.getHost(_default);
		
		String dtoc = "/dtoc/%s";
		tocUrlFormat = dtoc;
		String pictureFormat = "/picture2/%s";
		pictureUrlFormat = pictureFormat;
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized CartoonRepository getInstance()
	{
		if (instance == null)
		{
			instance = new CartoonRepository();
		}
		return instance;
	}

	/**
	 * Builds the request from the current host plus the toc path filled with id, asks for the
	 * chapters view on android, and has the response parsed as Toc. A null callback is allowed,
	 * since both handlers check it before calling.
	 */
	public void loadToc(String id, final ResultCallback callback)
	{
		String host = DistributeBookRelativeHostManager.getCurrentHost();
		StringBuilder builder = new StringBuilder();
		builder.append(host);
		String url = AppUtils.appendFormatted(tocUrlFormat, new Object[]{id}, builder);
		HashMap<String, String> paramMap = AppUtils.newMapTwoPairs("view", "chapters", "platform",
				"android");
		Class<Toc> typeOfT = Toc.class;
		HttpManager httpManager = HttpManager.getInstance();
		HttpRequestMethod GET = HttpRequestMethod.GET;
		HttpCallback _callback = new HttpCallback()
		{
			@Override
			public void onSuccess(Object result)
			{
				ResultCallback resultCallback = callback;
				if (resultCallback != null)
				{
					resultCallback.onSuccess(result);
				}
			}

			@Override
			public void onFailure(HttpError error)
			{
				ResultCallback resultCallback = callback;
				if (resultCallback != null)
				{
					resultCallback.onError(error);
				}
			}
		};
		httpManager.post(GET, url, paramMap, typeOfT, _callback);
	}

	/**
	 * Unlike loadToc, callback must be non-null here, because both handlers call it without a
	 * check.
	 */
	public void loadCartoonImages(String bookId, String chapterTitleUrl, final ResultCallback callback)
	{
		String _chapterTitleUrl = AppHelper.urlEncode(chapterTitleUrl);
		ApiClient apiClient = ApiClient.getInstance();
		String cartoonImagesUrl = apiClient.getHost(bookId);
		StringBuilder builder = new StringBuilder();
		// String.format fills in the encoded chapter URL, so an encoded value e gives /picture2/e,
		// which is then joined after the host returned for bookId.
		String _pictureUrlFormat = String.format(pictureUrlFormat, _chapterTitleUrl);
		builder.append(_pictureUrlFormat);
		String apiUrl = builder.toString();
		cartoonImagesUrl = AppUtils.concatTwo(cartoonImagesUrl, apiUrl);
		Class<CartoonImages> typeOfT = CartoonImages.class;
		HttpManager httpManager = HttpManager.getInstance();
		HttpRequestMethod GET = HttpRequestMethod.GET;
		HttpCallback _callback = new HttpCallback()
		{

			@Override
			public void onSuccess(Object result)
			{
				callback.onSuccess(result);
			}

			@Override
			public void onFailure(HttpError error)
			{
				callback.onError(error);
			}
		};
		httpManager.postAsync(GET, cartoonImagesUrl, null, typeOfT, _callback);
	}

	/**
	 * Saves url under dirPath with the file name that CartoonChapterManager derives from url. No
	 * response class is passed for the download, progress reports are ignored, and callback must
	 * be non-null.
	 */
	public void downloadCartoonImage(String dirPath, String url, final ResultCallback callback)
	{
		// the extension is computed but not used
		int dotIndex = url.lastIndexOf(".");
		// If url has no dot, lastIndexOf gives -1 and extensionStart is 0, so the whole url becomes the
		// extension rather than throwing.
		int extensionStart = dotIndex + 1;
		String extension = url.substring(extensionStart);
		String ext = extension.trim();
		String extStr = ext.toLowerCase();
		CartoonChapterManager instance = CartoonChapterManager.getInstance();
		String fileName = instance.getFileName(url);
		final RequestDownLoadModel model = new RequestDownLoadModel(dirPath, fileName, url);
		Class typeOfT = null;
		HttpManager instance2 = HttpManager.getInstance();
		HttpRequestMethod DOWN_LOAD = HttpRequestMethod.DOWN_LOAD;
        ProgressCallback _callback = new ProgressCallback()
		{
			@Override
			public void onSuccess(Object result)
			{
				callback.onSuccess(result);
			}

			@Override
			public void onFailure(HttpError error)
			{
				callback.onError(error);
				// After reporting the error, reads dirPath and fileName back from the model and
				// deletes whatever file sits at that joined path.
				String dirPath = model.getDirPath();
				String fileName = model.getFileName();
				String filePath = dirPath + File.separator + fileName;
				FileCacheUtils.deleteFile(filePath);
			}

			@Override
			public void onProgress(long bytesRead, long totalBytes)
			{
			}
		};
		instance2.postAsync(DOWN_LOAD, url, model, typeOfT, _callback);
	}
}
