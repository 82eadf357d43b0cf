/*
 * Subclassing TypeToken keeps the generic argument, so getType returns List<FamilyRelationBean>
 * for Gson; owner only records the creating callback.
 */
package com.fenvenix.shortcake_sf_patient.service;

import com.google.gson.reflect.TypeToken;
import com.fenvenix.shortcake_sf_patient.viewbean.FamilyRelationBean;

import java.util.List;

class RelationListTypeToken extends TypeToken<List<FamilyRelationBean>> {

  final RelationListCallback owner;

  RelationListTypeToken(RelationListCallback relationListCallback) {
    this.owner = relationListCallback;
  }
}
