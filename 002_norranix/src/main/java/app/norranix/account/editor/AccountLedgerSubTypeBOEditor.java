/*
 * Turns a text id from a request into an AccountLedgerSubTypeBO that carries only that id.
 */
package app.norranix.account.editor;

import app.norranix.account.bo.AccountLedgerSubTypeBO;

import java.beans.PropertyEditorSupport;

public class AccountLedgerSubTypeBOEditor extends PropertyEditorSupport {

   @Override
   public void setAsText(String text) {

      // Null or the string "null" leaves the current value untouched; blank or non-numeric text
      // makes Long.valueOf throw NumberFormatException.
      if (text != null && !text.equals("null")) {
         AccountLedgerSubTypeBO accountLedgerSubTypeBO = new AccountLedgerSubTypeBO();
         accountLedgerSubTypeBO.setAccountLedgerSubTypeId(Long.valueOf(text));
         setValue(accountLedgerSubTypeBO);
      }
   }
}
