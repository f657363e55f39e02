/*
 * Adds no members to BaseResponse2, so it carries only the inherited fields.
 */
package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.reader.txtreader.base.BaseResponse2;

public class DeleteChapterCommentModel  extends  BaseResponse2 {

}
