/*
 * JPA entity for a poll in POLL_TBL, holding its topic, voting rules, expiry date, posting type,
 * owning society and creator. The options cascade from the poll. Responses are stored separately
 * in PollResponseBO rows that reference the poll. Society, creator and creation date are written
 * only on insert. Lazy associations have to be read while the persistence session is still open.
 */
package app.norranix.event.bo;

import app.norranix.society.bo.SocietyBO;
import app.norranix.user.bo.UserBO;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

@Entity
@Table(name = "POLL_TBL")
public class PollBO implements Serializable {
	private static final long	serialVersionUID	= 1L;
	/**
	 * The custom strategy generates the id at insert, using this table and column as parameters.
	 */
	@Id
	@Column(name = "POLL_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
		@Parameter(name = "tableName", value = "POLL_TBL"), @Parameter(name = "columnName", value = "POLL_ID") })
	private Long				pollId;
	
	@Column(name = "POLL_TOPIC")
	private String		pollTitle;
	
	/**
	 * Both vote-rule flags are nullable Booleans, so null must be handled before any unboxing.
	 */
	@Column(name = "ALLOW_MULTIPLE_VOTE")
	private Boolean		isAllowMultipleVote;
	
	@Column(name = "ONE_VOTE_PER_FLAT")
	private Boolean		isOneVotePerFlat;
	
	@Column(name = "EXPIRE_DATE")
	private Date		expireDate;
	
	/**
	 * A raw Integer code stored as-is in POST_POLL_TYPE; no mapping to named values appears here.
	 */
	@Column(name = "POST_POLL_TYPE")
	private Integer		postToMemberType;
	
	/**
	 * updatable = false means SOCIETY_ID is written on insert and any later change to this field
	 * is left out of UPDATE statements. LAZY loading means the society is read only on first
	 * access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "SOCIETY_ID", updatable = false)
	private SocietyBO	societyBO;
	
	/**
	 * Written only when the row is inserted; reassigning the creator afterwards does not change
	 * the stored CREATED_BY value.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "CREATED_BY", updatable = false)
	private UserBO		createdBy;
	
	/**
	 * Also insert-only, so set the date before the first persist or the column stays null.
	 */
	@Column(name = "CREATED_DATE", updatable = false)
	private Date		createdDate;
	
	/**
	 * With CascadeType.ALL, persisting, merging or removing a poll does the same to the options in
	 * this set. Because of mappedBy, POLL_ID is written from each option's pollBO field, so set
	 * that field on every option before saving.
	 */
	@OneToMany(cascade = { CascadeType.ALL }, fetch = FetchType.LAZY, mappedBy = "pollBO")
	private Set<PollOptionBO>		pollOptionBOSet;

	public Long getPollId() {
		return pollId;
	}

	public void setPollId(Long pollId) {
		this.pollId = pollId;
	}

	public String getPollTitle() {
		return pollTitle;
	}

	public void setPollTitle(String pollTitle) {
		this.pollTitle = pollTitle;
	}

	public Boolean getIsAllowMultipleVote() {
		return isAllowMultipleVote;
	}

	public void setIsAllowMultipleVote(Boolean isAllowMultipleVote) {
		this.isAllowMultipleVote = isAllowMultipleVote;
	}

	public Boolean getIsOneVotePerFlat() {
		return isOneVotePerFlat;
	}

	public void setIsOneVotePerFlat(Boolean isOneVotePerFlat) {
		this.isOneVotePerFlat = isOneVotePerFlat;
	}

	public Date getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(Date expireDate) {
		this.expireDate = expireDate;
	}

	public Integer getPostToMemberType() {
		return postToMemberType;
	}

	public void setPostToMemberType(Integer postToMemberType) {
		this.postToMemberType = postToMemberType;
	}

	public SocietyBO getSocietyBO() {
		return societyBO;
	}

	public void setSocietyBO(SocietyBO societyBO) {
		this.societyBO = societyBO;
	}

	public UserBO getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(UserBO createdBy) {
		this.createdBy = createdBy;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public Set<PollOptionBO> getPollOptionBOSet() {
		return pollOptionBOSet;
	}

	public void setPollOptionBOSet(Set<PollOptionBO> pollOptionBOSet) {
		this.pollOptionBOSet = pollOptionBOSet;
	}

}
