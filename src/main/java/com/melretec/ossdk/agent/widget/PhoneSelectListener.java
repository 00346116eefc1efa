/*
 * Receives the account or area code chosen in a phone popup.
 */
package com.melretec.ossdk.agent.widget;

import com.melretec.ossdk.agent.model.UserInfo;

public interface PhoneSelectListener {

   void onUserSelected(UserInfo userInfo);

   void onAreaCodeSelected(String areaCode);
}
