/*
 * Gson TypeToken subclass that captures List<SignedDoctorResponse>, so DoctorListCallBack can
 * deserialise the doctorList array with typed elements.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed;

import com.google.gson.reflect.TypeToken;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.response.SignedDoctorResponse;

import java.util.List;

class DoctorListTypeToken extends TypeToken<List<SignedDoctorResponse>> {
    final DoctorListCallBack parent;

    DoctorListTypeToken(DoctorListCallBack parent) {
        this.parent = parent;
    }
}
