/*
 * Gson TypeToken subclass that captures List<SignedCommunityBean>, so OrgListCallBack can
 * deserialise the orgList array with typed elements.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed;

import com.google.gson.reflect.TypeToken;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.viewbean.SignedCommunityBean;

import java.util.List;

class OrgListTypeToken extends TypeToken<List<SignedCommunityBean>> {
    final OrgListCallBack parent;

    OrgListTypeToken(OrgListCallBack parent) {
        this.parent = parent;
    }
}
