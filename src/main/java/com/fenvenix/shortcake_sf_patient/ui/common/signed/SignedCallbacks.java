/*
 * Groups the view contracts that the signing screens implement, so repository callbacks can push
 * results to them. Each contract extends ActionCallback and adds typed display methods. The
 * callbacks here call ActionCallback's onSuccess when a request starts and its onFailure when the
 * reply arrives.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed;

import com.fenvenix.shortcake_sf_patient.common.ActionCallback;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.response.DoctorProfileResponse;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.viewbean.FamilyMemberListBean;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.viewbean.SignedCommunityBean;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.viewbean.SignedDoctorBean;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.viewbean.SignedHealthyArchive;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.viewbean.SignedSubjectBean;

import java.util.List;

public interface SignedCallbacks {
    interface SignedSubjectListView extends ActionCallback {
        /**
         * signedCodeStr holds the codes already signed, and SignedTypesItemClickListener tests
         * each subject code against it with contains.
         */
        void showSubjects(List<SignedSubjectBean> subjectLists, String signedCodeStr);
    }

    interface SignedCommunityListView extends ActionCallback {
        void showCommunities(List<SignedCommunityBean> communities);
    }

    interface SignedDoctorListView extends ActionCallback {
        void showDoctors(List<SignedDoctorBean> doctors);
    }

    interface HealthyArchiveView extends ActionCallback {
        void showHealthyArchive(SignedHealthyArchive signedHealthyArchive);

        /**
         * FamilyMemberListCallBack calls this only with a non-null member list.
         */
        void showFamilyMembers(List<FamilyMemberListBean> familyMemberList);

        void showUpdateStatus(boolean updateStatus);

        void showSaveResult(boolean success, String message);

        /**
         * DeleteFamilyMemberCallBack passes true only for a resultType 1 reply.
         */
        void onDeleteMemberResult(boolean deleteResult);
    }

    interface DoctorProfileView extends ActionCallback {
        void showDoctorProfile(DoctorProfileResponse profileResponse);
    }
}
