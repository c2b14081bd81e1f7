/*
 * JPA entity for one answer choice of a poll, stored in POLL_OPTION_TBL. It owns the POLL_ID link
 * back to PollBO, which reaches its options only through a cascaded inverse Set.
 * PollResponseDetailsBO rows point at an option to record that it was chosen.
 */
package app.norranix.event.bo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

@Entity
@Table(name = "POLL_OPTION_TBL")
public class PollOptionBO implements Serializable {
	private static final long	serialVersionUID	= 1L;
	@Id
	@Column(name = "POLL_OPTION_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
		@Parameter(name = "tableName", value = "POLL_OPTION_TBL"), @Parameter(name = "columnName", value = "POLL_OPTION_ID") })
	private Long				pollOptionId;
	
	/**
	 * Owning side of the poll link. POLL_ID is written only on insert, so an option cannot be
	 * moved to another poll by resetting this field.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "POLL_ID", updatable = false)
	private PollBO						pollBO;
	
	/**
	 * PollBO keeps its options in a Set, which has no order. Any ordering of the options therefore
	 * has to come from this stored number.
	 */
	@Column(name = "SEQUENCE_NUMBER")
	private Integer						sequenceNumber;
	
	@Column(name = "POLL_OPTION")
	private String						pollOption;

	public Long getPollOptionId() {
		return pollOptionId;
	}

	public void setPollOptionId(Long pollOptionId) {
		this.pollOptionId = pollOptionId;
	}

	public PollBO getPollBO() {
		return pollBO;
	}

	public void setPollBO(PollBO pollBO) {
		this.pollBO = pollBO;
	}

	public Integer getSequenceNumber() {
		return sequenceNumber;
	}

	public void setSequenceNumber(Integer sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	public String getPollOption() {
		return pollOption;
	}

	public void setPollOption(String pollOption) {
		this.pollOption = pollOption;
	}

}
