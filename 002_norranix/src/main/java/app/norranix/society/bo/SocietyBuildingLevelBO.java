/*
 * Maps SOCITY_BUILDING_LEVEL_TBL as one level of a building, linked to its SocietyBuildingBO
 * through SOCIETY_BUILDING_ID. Each level carries a name, an Integer type code and an Integer
 * status code. Accessors store values as given, without checks.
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

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

@Entity
@Table(name = "SOCITY_BUILDING_LEVEL_TBL")
public class SocietyBuildingLevelBO implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Hibernate assigns this key at persist time through the generator class named in strategy,
	 * which receives this table and column.
	 */
	@Id
	@Column(name = "BUILDING_LEVEL_ID")	
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator",
		parameters = {
				@Parameter(name = "tableName", value = "SOCITY_BUILDING_LEVEL_TBL"),
				@Parameter(name = "columnName", value = "BUILDING_LEVEL_ID")
		})	
	private Long buildingLevelId;
	
	/**
	 * Lazy many-to-one, so the parent building may be a proxy, and walking on to its society from
	 * here needs an open session.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name = "SOCIETY_BUILDING_ID")
	private SocietyBuildingBO societyBuildingBO;
	
	/**
	 * The field levelName maps to BUILDING_LEVEL_NAME, so JPQL uses levelName.
	 */
	@Column(name = "BUILDING_LEVEL_NAME")
	private String levelName;
		
	/**
	 * Type and status are bare Integer codes; nothing here limits their values, and null is
	 * allowed.
	 */
	@Column(name = "BUILDING_LEVEL_TYPE")
	private Integer buildingLevelType;
	
	@Column(name = "BUILDING_LEVEL_STATUS")
	private Integer buildingLevelStatus;

	public Long getBuildingLevelId() {
		return buildingLevelId;
	}

	public void setBuildingLevelId(Long buildingLevelId) {
		this.buildingLevelId = buildingLevelId;
	}

	public SocietyBuildingBO getSocietyBuildingBO() {
		return societyBuildingBO;
	}

	public void setSocietyBuildingBO(SocietyBuildingBO societyBuildingBO) {
		this.societyBuildingBO = societyBuildingBO;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public Integer getBuildingLevelType() {
		return buildingLevelType;
	}

	public void setBuildingLevelType(Integer buildingLevelType) {
		this.buildingLevelType = buildingLevelType;
	}

	public Integer getBuildingLevelStatus() {
		return buildingLevelStatus;
	}

	public void setBuildingLevelStatus(Integer buildingLevelStatus) {
		this.buildingLevelStatus = buildingLevelStatus;
	}	
}
