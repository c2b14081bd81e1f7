package app.norranix.event.bo;

import app.norranix.common.bo.FoodDietOptionBO;
import app.norranix.common.bo.FoodTypeBO;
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
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

/**
 * @brief
 * 	BO class contains all the necessary details of a
 *         Festival
 */
@Entity
@Table(name = "SOCIETY_FESTIVAL_TBL")
public class SocietyFestivalBO implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	@Id
	@Column(name = "FESTIVAL_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters =
	{ @Parameter(name = "tableName", value = "SOCIETY_FESTIVAL_TBL"),
		@Parameter(name = "columnName", value = "FESTIVAL_ID"), })
	private Long				festivalId;
	/**
	 * Lazy: the society is a proxy until touched, and touching it after the session closes throws
	 * LazyInitializationException.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "SOCIETY_ID")
	private SocietyBO			societyBO;
	@Column(name = "FESTIVAL_NAME")
	private String				festivalName;
	@Column(name = "FESTIVAL_START_TIME")
	private Date				festivalStartTime;
	@Column(name = "FESTIVAL_END_TIME")
	private Date				festivalEndTime;
	@Column(name = "FESTIVAL_CONTRIBUTION_COST")
	private Double				festivalContributionCost;
	@Column(name = "FESTIVAL_CONTRIBUTION_COST_UOM")
	private Integer				festivalContributionCostUOM;
	@Column(name = "FESTIVAL_STATUS")
	private Integer				festivalStatus;
	/**
	 * Written only on insert; changing it on a persisted festival leaves the stored value as it
	 * was.
	 */
	@Column(name = "FESTIVAL_CREATION_DATE", updatable = false)
	private Date				festivalCreationDate;
	/**
	 * The field name says last date while the column is FESTIVAL_FORM_SUBMISSION_DATE; renaming
	 * the field leaves the column unchanged.
	 */
	@Column(name = "FESTIVAL_FORM_SUBMISSION_DATE")
	private Date				festivalFormSubmissionLastDate;
	/**
	 * Also insert-only, so an update cannot reassign the scheduling user.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "FESTIVAL_SCHEDULE_BY_USER", updatable = false)
	private UserBO				festivalScheduleByUser;
	@Column(name = "FESTIVAL_LOCATION")
	private String				festivalLocation;
	/**
	 * The property name keeps the spelling Schdule, and bean-style lookups must use that spelling.
	 */
	@Column(name = "FESTIVAL_SCHEDULE_DESCRIPTION")
	private String				festivalSchduleDescription;
	@Column(name = "FESTIVAL_NOTE")
	private String				festivalNote;
	/**
	 * The fetch is eager, so every festival load also loads these options. Hibernate can join two
	 * eager Sets, but turning either into a List makes it a bag, and fetching several eager bags
	 * at once fails. The options are master rows that many festivals share through the join table.
	 * Saves cascade to the FoodDietOptionBO rows, but removing the festival removes only its
	 * mapping rows, not the shared FoodDietOptionBO rows themselves.
	 */
	@ManyToMany(cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH, CascadeType.DETACH },fetch = FetchType.EAGER)
	@JoinTable(name = "FESTIVAL_FOOD_DIET_OPTION_MAPPING_TBL", 
			   joinColumns = @JoinColumn(name = "FESTIVAL_ID"), 
			   inverseJoinColumns = @JoinColumn(name = "FOOD_DIET_OPTION_ID"))
	private Set<FoodDietOptionBO> foodDietOption;
	/**
	 * Same rules as the diet options: eager, saves cascaded to the FoodTypeBO rows while removal
	 * is not, and each food type row shared by many festivals through this table.
	 */
	@ManyToMany(cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH, CascadeType.DETACH },fetch = FetchType.EAGER)
	@JoinTable(name = "FESTIVAL_FOOD_TYPE_MAPPING_TBL", 
			   joinColumns = @JoinColumn(name = "FESTIVAL_ID"), 
			   inverseJoinColumns = @JoinColumn(name = "FOOD_TYPE_ID"))
	private Set<FoodTypeBO>	  foodTypeOptions;
	
	/**
	 * Display fields are not persisted and are null after every load until the caller fills them
	 * in.
	 */
	@Transient
	private String				displaystartDay;
	@Transient
	private String				displayEndDay;
	@Transient
	private String				displaystartTime;
	@Transient
	private String				displayEndTime;

	/**
	 * JPA needs a no-argument constructor to build instances when loading rows.
	 */
	public SocietyFestivalBO()
	{

	}

	public Long getFestivalId()
	{
		return festivalId;
	}

	public void setFestivalId(Long festivalId)
	{
		this.festivalId = festivalId;
	}

	public SocietyBO getSocietyBO()
	{
		return societyBO;
	}

	public void setSocietyBO(SocietyBO societyBO)
	{
		this.societyBO = societyBO;
	}

	public String getFestivalName()
	{
		return festivalName;
	}

	public void setFestivalName(String festivalName)
	{
		this.festivalName = festivalName;
	}

	public Date getFestivalStartTime()
	{
		return festivalStartTime;
	}

	public void setFestivalStartTime(Date festivalStartTime)
	{
		this.festivalStartTime = festivalStartTime;
	}

	public Date getFestivalEndTime()
	{
		return festivalEndTime;
	}

	public void setFestivalEndTime(Date festivalEndTime)
	{
		this.festivalEndTime = festivalEndTime;
	}

	/**
	 * @return the festivalContributionCost
	 */
	public Double getFestivalContributionCost()
	{
		return festivalContributionCost;
	}

	/**
	 * @param festivalContributionCost
	 *            the festivalContributionCost to set
	 */
	public void setFestivalContributionCost(Double festivalContributionCost)
	{
		this.festivalContributionCost = festivalContributionCost;
	}

	/**
	 * @return the festivalContributionCostUOM
	 */
	public Integer getFestivalContributionCostUOM()
	{
		return festivalContributionCostUOM;
	}

	/**
	 * @param festivalContributionCostUOM
	 *            the festivalContributionCostUOM to set
	 */
	public void setFestivalContributionCostUOM(Integer festivalContributionCostUOM)
	{
		this.festivalContributionCostUOM = festivalContributionCostUOM;
	}

	/**
	 * @return the festivalStatus
	 */
	public Integer getFestivalStatus()
	{
		return festivalStatus;
	}

	/**
	 * @param festivalStatus
	 *            the festivalStatus to set
	 */
	public void setFestivalStatus(Integer festivalStatus)
	{
		this.festivalStatus = festivalStatus;
	}

	/**
	 * @return the festivalCreationDate
	 */
	public Date getFestivalCreationDate()
	{
		return festivalCreationDate;
	}

	/**
	 * @param festivalCreationDate
	 *            the festivalCreationDate to set
	 */
	public void setFestivalCreationDate(Date festivalCreationDate)
	{
		this.festivalCreationDate = festivalCreationDate;
	}

	/**
	 * @return the festivalFormSubmissionLastDate
	 */
	public Date getFestivalFormSubmissionLastDate()
	{
		return festivalFormSubmissionLastDate;
	}

	/**
	 * @param festivalFormSubmissionLastDate
	 *            the festivalFormSubmissionLastDate to set
	 */
	public void setFestivalFormSubmissionLastDate(Date festivalFormSubmissionLastDate)
	{
		this.festivalFormSubmissionLastDate = festivalFormSubmissionLastDate;
	}

	/**
	 * @return the festivalScheduleByUser
	 */
	public UserBO getFestivalScheduleByUser()
	{
		return festivalScheduleByUser;
	}

	/**
	 * @param festivalScheduleByUser
	 *            the festivalScheduleByUser to set
	 */
	public void setFestivalScheduleByUser(UserBO festivalScheduleByUser)
	{
		this.festivalScheduleByUser = festivalScheduleByUser;
	}

	/**
	 * @return the festivalLocation
	 */
	public String getFestivalLocation()
	{
		return festivalLocation;
	}

	/**
	 * @param festivalLocation
	 *            the festivalLocation to set
	 */
	public void setFestivalLocation(String festivalLocation)
	{
		this.festivalLocation = festivalLocation;
	}

	/**
	 * @return the festivalSchduleDescription
	 */
	public String getFestivalSchduleDescription()
	{
		return festivalSchduleDescription;
	}

	/**
	 * @param festivalSchduleDescription
	 *            the festivalSchduleDescription to set
	 */
	public void setFestivalSchduleDescription(String festivalSchduleDescription)
	{
		this.festivalSchduleDescription = festivalSchduleDescription;
	}

	/**
	 * @return the festivalNote
	 */
	public String getFestivalNote()
	{
		return festivalNote;
	}

	/**
	 * @param festivalNote
	 *            the festivalNote to set
	 */
	public void setFestivalNote(String festivalNote)
	{
		this.festivalNote = festivalNote;
	}

	/**
	 * @return the displaystartDay
	 */
	public String getDisplaystartDay()
	{
		return displaystartDay;
	}

	/**
	 * @param displaystartDay
	 *            the displaystartDay to set
	 */
	public void setDisplaystartDay(String displaystartDay)
	{
		this.displaystartDay = displaystartDay;
	}

	/**
	 * @return the displayEndDay
	 */
	public String getDisplayEndDay()
	{
		return displayEndDay;
	}

	/**
	 * @param displayEndDay
	 *            the displayEndDay to set
	 */
	public void setDisplayEndDay(String displayEndDay)
	{
		this.displayEndDay = displayEndDay;
	}

	/**
	 * @return the displaystartTime
	 */
	public String getDisplaystartTime()
	{
		return displaystartTime;
	}

	/**
	 * @param displaystartTime
	 *            the displaystartTime to set
	 */
	public void setDisplaystartTime(String displaystartTime)
	{
		this.displaystartTime = displaystartTime;
	}

	/**
	 * @return the displayEndTime
	 */
	public String getDisplayEndTime()
	{
		return displayEndTime;
	}

	/**
	 * @param displayEndTime
	 *            the displayEndTime to set
	 */
	public void setDisplayEndTime(String displayEndTime)
	{
		this.displayEndTime = displayEndTime;
	}

	public Set<FoodDietOptionBO> getFoodDietOption()
	{
		return foodDietOption;
	}

	public void setFoodDietOption(Set<FoodDietOptionBO> foodDietOption)
	{
		this.foodDietOption = foodDietOption;
	}

	/**
	 * @return the foodTypeOptions
	 */
	public Set<FoodTypeBO> getFoodTypeOptions()
	{
		return foodTypeOptions;
	}

	/**
	 * @param foodTypeOptions the foodTypeOptions to set
	 */
	public void setFoodTypeOptions(Set<FoodTypeBO> foodTypeOptions)
	{
		this.foodTypeOptions = foodTypeOptions;
	}
	
}
