/*
 * Persistent link between one festival and one society property, holding that property's
 * acceptance status, expected member count and who last updated it and when. The festival,
 * property and updating user are lazy many-to-one references, so each row stores only their keys.
 * The row also owns the per-user acceptance details, which hold the back-reference to it. Persist,
 * merge and remove on a mapping cascade to those details.
 */
package app.norranix.event.bo;

import app.norranix.society.bo.SocietyPropertyBO;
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
@Table(name = "SOCEITY_FESTIVAL_PROPERTY_MAPPING_TBL")
public class SocietyFestivalPropertyMappingBO implements Serializable
{

	private static final long									serialVersionUID	= 1L;
	/**
	 * The key comes from the UniqueLongIdGenerator strategy, which receives this table and column
	 * name as its parameters.
	 */
	@Id
	@Column(name = "FESIVAL_PROPERTY_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters =
	{ @Parameter(name = "tableName", value = "SOCEITY_FESTIVAL_PROPERTY_MAPPING_TBL"),
		@Parameter(name = "columnName", value = "FESIVAL_PROPERTY_ID") })
	private Long												festivalPropertyMappingId;
	/**
	 * Lazy, so the festival is fetched only when first accessed. With Hibernate, accessing it
	 * after the session has closed throws a LazyInitializationException.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "FESTIVAL_ID")
	private SocietyFestivalBO									festivalBO;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PROPERTY_ID")
	private SocietyPropertyBO									propertyBO;
	@Column(name = "ACCEPTANCE_STATUS")
	private Integer												festivalAcceptanceStatus;
	@Column(name = "LAST_UPDATED_DATE")
	private Date												lastUpdatedDate;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "UPDATED_BY_USER")
	private UserBO												lastUpdatedByUser;
	/**
	 * Boxed Integer, so it stays null until a count has been set.
	 */
	@Column(name = "TOTAL_MEMBERS_JOIN")
	private Integer												totalMembersWillJoin;
	/**
	 * mappedBy makes FestivalAcceptanceUserDetailsBO the owning side through its
	 * societyFestivalPropertyMappingBO field. A detail added here is written with its link only if
	 * that field also points back to this mapping. CascadeType.ALL means deleting the mapping also
	 * deletes its details.
	 */
	@OneToMany(cascade = CascadeType.ALL,mappedBy = "societyFestivalPropertyMappingBO")
	private Set<FestivalAcceptanceUserDetailsBO>			festivalAcceptanceUserDetailsBOSet;

	/**
	 * JPA needs this no-argument constructor to build the entity when loading rows.
	 */
	public SocietyFestivalPropertyMappingBO()
	{
		
	}

	public Long getFestivalPropertyMappingId()
	{
		return festivalPropertyMappingId;
	}

	public void setFestivalPropertyMappingId(Long festivalPropertyMappingId)
	{
		this.festivalPropertyMappingId = festivalPropertyMappingId;
	}

	public SocietyFestivalBO getFestivalBO()
	{
		return festivalBO;
	}

	public void setFestivalBO(SocietyFestivalBO festivalBO)
	{
		this.festivalBO = festivalBO;
	}

	public SocietyPropertyBO getPropertyBO()
	{
		return propertyBO;
	}

	public void setPropertyBO(SocietyPropertyBO propertyBO)
	{
		this.propertyBO = propertyBO;
	}

	/**
	 * @return the festivalAcceptanceStatus
	 */
	public Integer getFestivalAcceptanceStatus()
	{
		return festivalAcceptanceStatus;
	}

	/**
	 * @param festivalAcceptanceStatus
	 *            the festivalAcceptanceStatus to set
	 */
	public void setFestivalAcceptanceStatus(Integer festivalAcceptanceStatus)
	{
		this.festivalAcceptanceStatus = festivalAcceptanceStatus;
	}

	/**
	 * @return the lastUpdatedDate
	 */
	public Date getLastUpdatedDate()
	{
		return lastUpdatedDate;
	}

	/**
	 * @param lastUpdatedDate
	 *            the lastUpdatedDate to set
	 */
	public void setLastUpdatedDate(Date lastUpdatedDate)
	{
		this.lastUpdatedDate = lastUpdatedDate;
	}

	/**
	 * @return the lastUpdatedByUser
	 */
	public UserBO getLastUpdatedByUser()
	{
		return lastUpdatedByUser;
	}

	/**
	 * @param lastUpdatedByUser
	 *            the lastUpdatedByUser to set
	 */
	public void setLastUpdatedByUser(UserBO lastUpdatedByUser)
	{
		this.lastUpdatedByUser = lastUpdatedByUser;
	}

	/**
	 * @return the totalMembersWillJoin
	 */
	public Integer getTotalMembersWillJoin()
	{
		return totalMembersWillJoin;
	}

	/**
	 * @param totalMembersWillJoin
	 *            the totalMembersWillJoin to set
	 */
	public void setTotalMembersWillJoin(Integer totalMembersWillJoin)
	{
		this.totalMembersWillJoin = totalMembersWillJoin;
	}



	/**
	 * @return the festivalAcceptanceUserDetailsBOSet
	 */
	public Set<FestivalAcceptanceUserDetailsBO> getFestivalAcceptanceUserDetailsBOSet()
	{
		return festivalAcceptanceUserDetailsBOSet;
	}

	/**
	 * @param festivalEnrollMentBOSet the festivalAcceptanceUserDetailsBOSet to set
	 */
	public void setFestivalAcceptanceUserDetailsBOSet(Set<FestivalAcceptanceUserDetailsBO> festivalEnrollMentBOSet)
	{
		// Stores the given set as it is. Without orphanRemoval, details left out of a replacement
		// set are not deleted; they keep their rows and their link to this mapping.
		this.festivalAcceptanceUserDetailsBOSet = festivalEnrollMentBOSet;
	}
	
}
