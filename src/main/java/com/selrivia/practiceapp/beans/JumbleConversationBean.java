/*
 * Declares no fields or methods and does not extend BaseBean, so its instances carry no data.
 */
package com.selrivia.practiceapp.beans;

public class JumbleConversationBean {
}
