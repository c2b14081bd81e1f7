/*
 * Converts bound text like "3" into a PaymentModeBO whose paymentModeId is 3, leaving other fields
 * unset; null or "null" is ignored.
 */
package app.norranix.common.editor;

import app.norranix.common.bo.PaymentModeBO;

import java.beans.PropertyEditorSupport;

public class PaymentModeBOEditor extends PropertyEditorSupport {

	
	@Override
	public void setAsText(String text){
		if(text != null && !text.equals("null")){
			PaymentModeBO paymentModeBO = new PaymentModeBO();
			 paymentModeBO.setPaymentModeId(Long.valueOf(text));
			setValue(paymentModeBO);
		}
	}
}
