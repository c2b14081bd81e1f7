/*
 * Fixed Long ids for cheque, demand draft, cash and net banking.
 */
package app.norranix.common.bo;

public class PaymentModeBOType {

	public final static Long CHEQUE =1l;
	public final static Long DEMAND_DRAFT =2l;
	public final static Long CASH =3l;
	public final static Long NET_BANKING =4l;
}
