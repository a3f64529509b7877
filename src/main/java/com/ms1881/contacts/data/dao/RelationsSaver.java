/*
 * Wraps a call to ContactInfoDao_Impl.saveRelations as a function object that takes a Kotlin
 * Continuation. The function passes the stored DAOs and list straight through, together with the
 * continuation it is given, and returns the result unchanged.
 */
package com.ms1881.contacts.data.dao;

import com.ms1881.numberentry.data.dao.PhoneNumberDao;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

class RelationsSaver implements Function1<Continuation<? super Unit>, Object> {
  private final ContactInfoDao_Impl dao;
  /**
   * Raw List, so the element type is not checked here.
   */
  private final List locals;
  private final PhoneNumberDao numberDao;
  private final EmailDao emailDao;
  private final AddressDao addressDao;
  private final OrgInfoDao orgInfoDao;

  RelationsSaver(ContactInfoDao_Impl dao, List locals, PhoneNumberDao numberDao,
      EmailDao emailDao, AddressDao addressDao, OrgInfoDao orgInfoDao) {
    this.dao = dao;
    this.locals = locals;
    this.numberDao = numberDao;
    this.emailDao = emailDao;
    this.addressDao = addressDao;
    this.orgInfoDao = orgInfoDao;
  }

  @Override
  public Object invoke(Continuation<? super Unit> p1) {
    return ContactInfoDao_Impl.saveRelations(dao, locals, numberDao, emailDao, addressDao, orgInfoDao, p1);
  }
}
