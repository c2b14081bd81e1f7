/*
 * Turns a provider id into its name: PAYU_MONEY (1) gives "payu_paisa" and any other int gives an
 * empty string, never null.
 */
package app.norranix.account.bo;

public class PaymentGatewayProvider {
	public static final int PAYU_MONEY = 1;
	
	public static String getPaymentGatewayProviderName(int paymentGateWayId) {
		String retName = null;
		switch (paymentGateWayId) {
		case PAYU_MONEY:
			retName = "payu_paisa";
			break;

		default:
			retName = "";
			break;
		}
		return retName;
	}
	
}
