/*
 * Declares no members of its own; instances carry only what BaseRequestBean defines.
 */
package com.melnovik.cimd.ui.personalcenter.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

public class GetLocationReqBean extends BaseRequestBean {

}
