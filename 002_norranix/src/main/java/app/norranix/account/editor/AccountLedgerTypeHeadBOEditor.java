/*
 * Turns a text id from a request into an AccountLedgerTypeHeadBO holding only that id, so a form
 * field can bind to the entity reference.
 */
package app.norranix.account.editor;

import app.norranix.account.bo.AccountLedgerTypeHeadBO;

import java.beans.PropertyEditorSupport;

public class AccountLedgerTypeHeadBOEditor extends PropertyEditorSupport {

   @Override
   public void setAsText(String text) {

      // Null or the string "null" skips setValue; blank or non-numeric text makes Long.valueOf
      // throw NumberFormatException.
      if (text != null && !text.equals("null")) {
         AccountLedgerTypeHeadBO accountLedgerTypeHeadBO = new AccountLedgerTypeHeadBO();
         accountLedgerTypeHeadBO.setAccountLedgerTypeHeadId(Long.valueOf(text));
         setValue(accountLedgerTypeHeadBO);
      }
   }
}
