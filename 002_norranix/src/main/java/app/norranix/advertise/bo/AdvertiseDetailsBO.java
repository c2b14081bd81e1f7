/*
 * Maps one row of ADVERTISE_DETAILS_TBL to a JPA entity whose fields are read and written only
 * through plain getters and setters, with no logic of its own. The provider, image and status
 * columns hold scalar values. The creator is a lazily loaded many-to-one link to a user, and the
 * category and page mappings are two lazily loaded child sets owned by the advertiseDetailsBO
 * field of the mapping entities. Both sets cascade every operation, so persisting, merging or
 * removing an advertisement carries the same operation to its mappings.
 */
package app.norranix.advertise.bo;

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

/**
 * An advertisement or a local service provider, shown on the pages and under the categories it is
 * mapped to.
 */
@Entity
@Table(name = "ADVERTISE_DETAILS_TBL")
public class AdvertiseDetailsBO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Hibernate fills in the key at persist time through the generator class named below, which
	 * receives this table and column as parameters, so code creating a new advertisement leaves it
	 * unset.
	 */
	@Id
	@Column(name = "ADVERTISE_DETAILS_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
			@Parameter(name = "tableName", value = "ADVERTISE_DETAILS_TBL"),
			@Parameter(name = "columnName", value = "ADVERTISE_DETAILS_ID") })
	private Long advertiseDetailsId;

	@Column(name = "PROVIDER_NAME")
	private String providerName;

	@Column(name = "PROVIDER_TYPE")
	private Integer providerType;

	@Column(name = "PROVIDER_WEB_LINK")
	private String providerWebLink;

	@Column(name = "IMAGE_TITLE")
	private String imageTitle;

	@Column(name = "IMAGE_FILE_NAME")
	private String imageFileName;

	@Column(name = "IMAGE_SIZE_CODE")
	private Integer imageSizeCode;

	@Column(name = "STATUS")
	private Integer status;

	/**
	 * This lazy link holds the CREATED_BY foreign key. Reading the user's own fields after the
	 * session has closed can raise a Hibernate lazy-initialization error.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "CREATED_BY")
	private UserBO createdBy;

	@Column(name = "CREATED_DATE")
	private Date createdDate;

	/**
	 * This is the inverse side of the mapping: the foreign key lives on the mapping rows, so an
	 * element added here is linked only if its advertiseDetailsBO is also set to this object.
	 */
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "advertiseDetailsBO")
	private Set<AdvertiseDetailsCategoryMappingBO> advertiseDetailsCategoryBOSet;

	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "advertiseDetailsBO")
	private Set<AdvertiseDetailsPageMappingBO> advertiseDetailsPageMappingBOSet;

	public Long getAdvertiseDetailsId() {
		return advertiseDetailsId;
	}

	public void setAdvertiseDetailsId(Long advertiseDetailsId) {
		this.advertiseDetailsId = advertiseDetailsId;
	}

	public String getProviderName() {
		return providerName;
	}

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	public Integer getProviderType() {
		return providerType;
	}

	public void setProviderType(Integer providerType) {
		this.providerType = providerType;
	}

	public String getProviderWebLink() {
		return providerWebLink;
	}

	public void setProviderWebLink(String providerWebLink) {
		this.providerWebLink = providerWebLink;
	}

	public String getImageTitle() {
		return imageTitle;
	}

	public void setImageTitle(String imageTitle) {
		this.imageTitle = imageTitle;
	}

	public String getImageFileName() {
		return imageFileName;
	}

	public void setImageFileName(String imageFileName) {
		this.imageFileName = imageFileName;
	}

	public Integer getImageSizeCode() {
		return imageSizeCode;
	}

	public void setImageSizeCode(Integer imageSizeCode) {
		this.imageSizeCode = imageSizeCode;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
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

	public Set<AdvertiseDetailsCategoryMappingBO> getAdvertiseDetailsCategoryBOSet() {
		return advertiseDetailsCategoryBOSet;
	}

	/**
	 * Replacing the set changes what the cascade reaches, but orphanRemoval is not set, so
	 * mappings dropped from the old set are not deleted by this alone.
	 */
	public void setAdvertiseDetailsCategoryBOSet(Set<AdvertiseDetailsCategoryMappingBO> advertiseDetailsCategoryBOSet) {
		this.advertiseDetailsCategoryBOSet = advertiseDetailsCategoryBOSet;
	}

	public Set<AdvertiseDetailsPageMappingBO> getAdvertiseDetailsPageMappingBOSet() {
		return advertiseDetailsPageMappingBOSet;
	}

	public void setAdvertiseDetailsPageMappingBOSet(Set<AdvertiseDetailsPageMappingBO> advertiseDetailsPageMappingBOSet) {
		this.advertiseDetailsPageMappingBOSet = advertiseDetailsPageMappingBOSet;
	}
}
