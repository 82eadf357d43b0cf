/*
 * Gson TypeToken subclass that captures List<SignedSubjectBean>, so SubjectTypeCallBack can
 * deserialise the subjectList array with typed elements.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed;

import com.google.gson.reflect.TypeToken;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.viewbean.SignedSubjectBean;

import java.util.List;

class SubjectTypeToken extends TypeToken<List<SignedSubjectBean>> {
    final SubjectTypeCallBack parent;

    SubjectTypeToken(SubjectTypeCallBack parent) {
        this.parent = parent;
    }
}
