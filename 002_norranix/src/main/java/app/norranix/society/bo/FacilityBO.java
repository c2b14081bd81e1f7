/*
 * Hibernate entity for one row of FACILITY_TBL: a named facility with separate usage flags and
 * costs for members and outside members, a cost type code, and links to its society and the user
 * who created it. The society link, the creator and the creation date are written on insert only.
 * Both links load lazily. The id comes from a custom generator. Apart from the id generation, the
 * class holds no logic, so every rule about the costs or flags is enforced by whatever code calls
 * its setters.
 */
package app.norranix.society.bo;

import app.norranix.user.bo.UserBO;

import java.io.Serializable;
import java.util.Date;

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
@Table(name="FACILITY_TBL")
public class FacilityBO implements Serializable 
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Hibernate asks the generator strategy class for a new id on persist, passing it FACILITY_TBL
	 * and FACILITY_ID so that it knows which table and column the id belongs to.
	 */
	@Id
	@Column(name="FACILITY_ID")
	@GeneratedValue(generator="MyCustomGenerator")
	@GenericGenerator(name="MyCustomGenerator",
					  strategy="app.norranix.common.bo.UniqueLongIdGenerator",
					  parameters={@Parameter(name="tableName",value="FACILITY_TBL"),
								  @Parameter(name="columnName",value="FACILITY_ID")})
	private Long facilityId;
	
	@Column(name="FACILITY_NAME")
	private String facilityName;
	
	@Column(name="FACILITY_DESCRIPTION")
	private String facilityDescription;
	
	@Column(name="IS_MEMBER_USE")
	private Boolean isMemberCanUse;
	
	@Column(name="IS_OUTSIDE_MEMBER_USE")
	private Boolean isOutsideMemberCanUse;
	
	/**
	 * The cost type is stored as a plain integer, and the entity never checks it against the codes
	 * that FacilityCostType names.
	 */
	@Column(name="COST_TYPE")
	private Integer costType;
	
	/**
	 * The member and outside-member costs are independent nullable Doubles, and nothing ties them
	 * to costType or to the two usage flags.
	 */
	@Column(name="MEMBER_USE_COST")
	private Double memberUseCost;
	
	@Column(name="OUTSIDE_MEMBER_USE_COST")
	private Double ousideMemberUseCost;
	
	/**
	 * The lazy fetch yields a proxy that is loaded on first access, so reading the society outside
	 * an open session can fail. Because updatable=false, the society set at insert stays in the
	 * row, and later changes are left out of UPDATE statements.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="SOCIETY_ID", updatable=false)
	private SocietyBO societyBO;
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name = "CREATED_BY",updatable=false)
	private UserBO createdBy;
		
	/**
	 * Like createdBy, the creation date is written only by INSERT, so calling setCreatedDate on an
	 * already saved facility has no effect in the database.
	 */
	@Column(name = "CREATED_DATE",updatable=false)
	private Date createdDate;

	public Long getFacilityId() {
		return facilityId;
	}

	public void setFacilityId(Long facilityId) {
		this.facilityId = facilityId;
	}

	public String getFacilityName() {
		return facilityName;
	}

	public void setFacilityName(String facilityName) {
		this.facilityName = facilityName;
	}

	public String getFacilityDescription() {
		return facilityDescription;
	}

	public void setFacilityDescription(String facilityDescription) {
		this.facilityDescription = facilityDescription;
	}

	public Boolean getIsMemberCanUse() {
		return isMemberCanUse;
	}

	public void setIsMemberCanUse(Boolean isMemberCanUse) {
		this.isMemberCanUse = isMemberCanUse;
	}

	public Boolean getIsOutsideMemberCanUse() {
		return isOutsideMemberCanUse;
	}

	public void setIsOutsideMemberCanUse(Boolean isOutsideMemberCanUse) {
		this.isOutsideMemberCanUse = isOutsideMemberCanUse;
	}

	public Integer getCostType() {
		return costType;
	}

	public void setCostType(Integer costType) {
		this.costType = costType;
	}

	public Double getMemberUseCost() {
		return memberUseCost;
	}

	public void setMemberUseCost(Double memberUseCost) {
		this.memberUseCost = memberUseCost;
	}

	public Double getOusideMemberUseCost() {
		return ousideMemberUseCost;
	}

	public void setOusideMemberUseCost(Double ousideMemberUseCost) {
		this.ousideMemberUseCost = ousideMemberUseCost;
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
}
