package app.norranix.common.bo;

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

/**
 * One stored file, located by entity type and id plus module type and id. The type values come
 * from AttachementConstatnt.
 */
@Entity
@Table(name = "ATTACHEMENT_TBL")
public class Attachment implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * The id comes from UniqueLongIdGenerator, given this table and column. Renaming either one
	 * means updating these parameters as well.
	 */
	@Id
	@Column(name = "ATTACHEMENT_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
			@Parameter(name = "tableName", value = "ATTACHEMENT_TBL"),
			@Parameter(name = "columnName", value = "ATTACHEMENT_ID") })
	private Long attachementId;
	
	/**
	 * Holds one of the entity type constants 1 to 4, which select the folder through
	 * getEntityFolderName.
	 */
	@Column(name="ATTACHEMENT_ENTITY_TYPE_ID")
	private Integer attachementEntityTypeId;
	
	@Column(name="ATTACHEMENT_ENTITY_ID")
	private Long attachementEntityId;
	
	/**
	 * Holds a module constant; ids 2 to 5 resolve through getImageModuleFolderName and the others
	 * through getAttachementModuleFolderName.
	 */
	@Column(name="ATTACHEMENT_MODULE_TYPE_ID")
	private Integer attachementModuleTypeId;
	
	@Column(name="ATTACHEMENT_MODULE_ID")
	private Long attachementModuleId;
	
	@Column(name="ORIGINAL_FILE_NAME")
	private String originalFileName;
	
	/**
	 * Kept apart from originalFileName, so the stored name can differ from the name the file came
	 * with.
	 */
	@Column(name="PHYSICAL_FILE_NAME")
	private String physicalFileName;
	
	/**
	 * Loaded lazily; reading the user after the Hibernate session has closed throws
	 * LazyInitializationException.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "UPLOADED_BY_USER")
	private UserBO uploadedByUserBO;
	
	@Column(name="UPLOADED_TIME")
	private Date uploadedTime;
	
	/**
	 * Expected to hold ATTACHENT_ACTIVE (1) or ATTACHENT_DELETED (2).
	 */
	@Column(name="STATUS")
	private Integer attachementStatus;

	
	
	/**
	 * @return the attachementId
	 */
	public Long getAttachementId() {
		return attachementId;
	}

	/**
	 * @param attachementId the attachementId to set
	 */
	public void setAttachementId(Long attachementId) {
		this.attachementId = attachementId;
	}

	/**
	 * @return the attachementEntityTypeId
	 */
	public Integer getAttachementEntityTypeId() {
		return attachementEntityTypeId;
	}

	/**
	 * @param attachementEntityTypeId the attachementEntityTypeId to set
	 */
	public void setAttachementEntityTypeId(Integer attachementEntityTypeId) {
		this.attachementEntityTypeId = attachementEntityTypeId;
	}

	/**
	 * @return the attachementModuleTypeId
	 */
	public Integer getAttachementModuleTypeId() {
		return attachementModuleTypeId;
	}

	/**
	 * @param attachementModuleTypeId the attachementModuleTypeId to set
	 */
	public void setAttachementModuleTypeId(Integer attachementModuleTypeId) {
		this.attachementModuleTypeId = attachementModuleTypeId;
	}

	/**
	 * @return the attachementModuleId
	 */
	public Long getAttachementModuleId() {
		return attachementModuleId;
	}

	/**
	 * @param attachementModuleId the attachementModuleId to set
	 */
	public void setAttachementModuleId(Long attachementModuleId) {
		this.attachementModuleId = attachementModuleId;
	}

	/**
	 * @return the originalFileName
	 */
	public String getOriginalFileName() {
		return originalFileName;
	}

	/**
	 * @param originalFileName the originalFileName to set
	 */
	public void setOriginalFileName(String originalFileName) {
		this.originalFileName = originalFileName;
	}

	/**
	 * @return the physicalFileName
	 */
	public String getPhysicalFileName() {
		return physicalFileName;
	}

	/**
	 * @param physicalFileName the physicalFileName to set
	 */
	public void setPhysicalFileName(String physicalFileName) {
		this.physicalFileName = physicalFileName;
	}

	/**
	 * @return the uploadedByUserBO
	 */
	public UserBO getUploadedByUserBO() {
		return uploadedByUserBO;
	}

	/**
	 * @param uploadedByUserBO the uploadedByUserBO to set
	 */
	public void setUploadedByUserBO(UserBO uploadedByUserBO) {
		this.uploadedByUserBO = uploadedByUserBO;
	}

	/**
	 * @return the uploadedTime
	 */
	public Date getUploadedTime() {
		return uploadedTime;
	}

	/**
	 * @param uploadedTime the uploadedTime to set
	 */
	public void setUploadedTime(Date uploadedTime) {
		this.uploadedTime = uploadedTime;
	}

	/**
	 * @return the attachementStatus
	 */
	public Integer getAttachementStatus() {
		return attachementStatus;
	}

	/**
	 * @param attachementStatus the attachementStatus to set
	 */
	public void setAttachementStatus(Integer attachementStatus) {
		this.attachementStatus = attachementStatus;
	}

	/**
	 * @return the attachementEntityId
	 */
	public Long getAttachementEntityId() {
		return attachementEntityId;
	}

	/**
	 * @param attachementEntityId the attachementEntityId to set
	 */
	public void setAttachementEntityId(Long attachementEntityId) {
		this.attachementEntityId = attachementEntityId;
	}

}
