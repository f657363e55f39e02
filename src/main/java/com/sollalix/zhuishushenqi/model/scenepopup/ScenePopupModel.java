/*
 * Unwraps the scene popup response: getScenePopup reads data.scenes and returns null when data is
 * missing.
 */
package com.sollalix.zhuishushenqi.model.scenepopup;

public class ScenePopupModel extends BaseResponse {

	private ScenePopupResult data;

	public ScenePopupBean getScenePopup() {
		return data != null ? data.scenes : null;
	}

	public static class ScenePopupResult {
		private ScenePopupBean scenes;

		public ScenePopupBean getScenePopup() {
			return scenes;
		}
	}
}
