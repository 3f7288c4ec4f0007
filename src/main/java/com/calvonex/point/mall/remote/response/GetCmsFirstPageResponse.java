/*
 * Holds one CmsFirstPageModel; CmsService.getCmsFirstPage passes this class along with its
 * callback.
 */
package com.calvonex.point.mall.remote.response;

import com.calvonex.point.common.remote.response.SingleResponse;
import com.calvonex.point.mall.remote.response.model.CmsFirstPageModel;

public class GetCmsFirstPageResponse extends SingleResponse<CmsFirstPageModel> {
}
