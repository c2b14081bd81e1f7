/*
 * Maps SOCITY_BUILDING_TBL as a building entity tied to a society, with a name, an Integer status
 * and two level counts held in memory only. JPA persists the id, society link, name and status.
 * The counts come back null on every read, so whatever code loads a building has to set them.
 */
package app.norranix.society.bo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

@Entity
@Table(name = "SOCITY_BUILDING_TBL")
public class SocietyBuildingBO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Generated on persist by the generator class in strategy, which gets this table and column as
	 * parameters.
	 */
	@Id		
	@Column(name = "SOCIETY_BUILDING_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator",
		parameters = {
				@Parameter(name = "tableName", value = "SOCITY_BUILDING_TBL"),
				@Parameter(name = "columnName", value = "SOCIETY_BUILDING_ID")
		})	
	private Long societyBuildingId;
	
	/**
	 * Lazy link on SOCIETY_ID, so the getter may hand back a proxy that needs an open session to
	 * load.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name = "SOCIETY_ID")
	private SocietyBO societyBO;
	
	@Column(name = "SOCIETY_BUILDING_NAME")
	private String societyBuildingName;
	
	/**
	 * An Integer code with no constraint in this mapping, so any value, including null, is stored
	 * as given.
	 */
	@Column(name = "SOCIETY_BUILDING_STATUS")
	private Integer buildingStatus;
	
	@Transient
	private Long countOfBasementLevels;
	
	@Transient
	private Long countOfFloorLevels;
			
	public Long getSocietyBuildingId() {
		return societyBuildingId;
	}

	public void setSocietyBuildingId(Long societyBuildingId) {
		this.societyBuildingId = societyBuildingId;
	}

	public SocietyBO getSocietyBO() {
		return societyBO;
	}

	public void setSocietyBO(SocietyBO societyBO) {
		this.societyBO = societyBO;
	}

	public String getSocietyBuildingName() {
		return societyBuildingName;
	}

	public void setSocietyBuildingName(String societyBuildingName) {
		this.societyBuildingName = societyBuildingName;
	}

	public Integer getBuildingStatus() {
		return buildingStatus;
	}

	public void setBuildingStatus(Integer buildingStatus) {
		this.buildingStatus = buildingStatus;
	}

	public Long getCountOfBasementLevels() {
		return countOfBasementLevels;
	}

	public void setCountOfBasementLevels(Long countOfBasementLevels) {
		this.countOfBasementLevels = countOfBasementLevels;
	}

	public Long getCountOfFloorLevels() {
		return countOfFloorLevels;
	}

	public void setCountOfFloorLevels(Long countOfFloorLevels) {
		this.countOfFloorLevels = countOfFloorLevels;
	}	
}
