package app.norranix.common.bo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

/**
 * The Class PaymentModeBO.
 */
@Entity
@Table(name = "PAYMENT_MODE_TBL")
public class PaymentModeBO implements Serializable{

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;
	
	/** The payment mode id. */
	@Id
	@Column(name = "PAYMENT_MODE_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
			@Parameter(name = "tableName", value = "PAYMENT_MODE_TBL"),
			@Parameter(name = "columnName", value = "PAYMENT_MODE_ID") })
	private Long paymentModeId;
	
	/** The payment mode name. */
	@Column(name = "PAYMENT_MODE_TYPE_NAME")
	String payMentModeName;

	/**
	 * @return the paymentModeId
	 */
	public Long getPaymentModeId() {
		// The id comes from UniqueLongIdGenerator. PaymentModeBOType holds boxed Long ids 1 to 4,
		// so compare against them with equals.
		return paymentModeId;
	}

	/**
	 * @param paymentModeId the paymentModeId to set
	 */
	public void setPaymentModeId(Long paymentModeId) {
		this.paymentModeId = paymentModeId;
	}

	/**
	 * @return the payMentModeName
	 */
	public String getPayMentModeName() {
		// The field is package-private, so code in this package can read or change it without this
		// accessor.
		return payMentModeName;
	}

	/**
	 * @param payMentModeName the payMentModeName to set
	 */
	public void setPayMentModeName(String payMentModeName) {
		this.payMentModeName = payMentModeName;
	}
	
	
}
