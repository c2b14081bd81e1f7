/*
 * JPA entity for POLL_RESPONSE_DETAILS_TBL that links one PollResponseBO to one chosen
 * PollOptionBO, with its own generated id. A response with several selected options needs one row
 * per option. Both links are lazy and written only on insert.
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
@Table(name = "POLL_RESPONSE_DETAILS_TBL")
public class PollResponseDetailsBO implements Serializable {
	private static final long	serialVersionUID	= 1L;
	/**
	 * Uses its own generated key rather than the pair of foreign keys, so the mapping itself does
	 * not block duplicate response–option rows.
	 */
	@Id
	@Column(name = "POLL_RESPONSE_DETAILS_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
		@Parameter(name = "tableName", value = "POLL_RESPONSE_DETAILS_TBL"), @Parameter(name = "columnName", value = "POLL_RESPONSE_DETAILS_ID") })
	private Long				pollResponseDetailsId;
	
	/**
	 * Lazy, insert-only foreign key to the parent response; the response row must already have its
	 * id before this row is saved.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "POLL_RESPONSE_ID", updatable = false)
	private PollResponseBO				pollResponseBO;
	
	/**
	 * Insert-only, so changing the chosen option means replacing this row, not updating it.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "POLL_OPTION_ID", updatable = false)
	private PollOptionBO				pollOptionBO;

	public Long getPollResponseDetailsId() {
		return pollResponseDetailsId;
	}

	public void setPollResponseDetailsId(Long pollResponseDetailsId) {
		this.pollResponseDetailsId = pollResponseDetailsId;
	}

	public PollResponseBO getPollResponseBO() {
		return pollResponseBO;
	}

	public void setPollResponseBO(PollResponseBO pollResponseBO) {
		this.pollResponseBO = pollResponseBO;
	}

	public PollOptionBO getPollOptionBO() {
		return pollOptionBO;
	}

	public void setPollOptionBO(PollOptionBO pollOptionBO) {
		this.pollOptionBO = pollOptionBO;
	}
	
}
