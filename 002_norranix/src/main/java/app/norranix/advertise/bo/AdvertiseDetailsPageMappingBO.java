/*
 * Join entity linking one AdvertiseDetailsBO to one PageCode per row of
 * ADVERTISE_DETAILS_PAGE_MAPPING_TBL. Since both links are many-to-one, an advertisement is tied
 * to several pages by adding several rows, and one page code can serve many advertisements.
 * Accessors only get and set fields, with no validation.
 */
package app.norranix.advertise.bo;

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

@Entity
@Table(name = "ADVERTISE_DETAILS_PAGE_MAPPING_TBL")
public class AdvertiseDetailsPageMappingBO implements Serializable{

   private static final long               serialVersionUID = 1L;
   
   /**
    * The key is generated on insert by the UniqueLongIdGenerator strategy using this table and
    * column; no uniqueness rule on the advertisement and page pair is declared here.
    */
   @Id
   @Column(name = "ADVERTISE_DETAILS_PAGE_MAPPING_ID")
   @GeneratedValue(generator="MyCustomGenerator")
   @GenericGenerator(name="MyCustomGenerator", strategy="app.norranix.common.bo.UniqueLongIdGenerator",
      parameters = {@org.hibernate.annotations.Parameter(name="tableName",value="ADVERTISE_DETAILS_PAGE_MAPPING_TBL"),
                    @org.hibernate.annotations.Parameter(name="columnName",value="ADVERTISE_DETAILS_PAGE_MAPPING_ID")})
   private Long                            advertiseDetailsPageMappingId;
   
   /**
    * Lazy fetch: the getter can return an uninitialized proxy, and reading its fields outside an
    * open session fails; ADVERTISE_DETAILS_ID stores the foreign key.
    */
   @ManyToOne(fetch = FetchType.LAZY)
   @JoinColumn(name = "ADVERTISE_DETAILS_ID")
   private AdvertiseDetailsBO              advertiseDetailsBO;
   
   /**
    * The join column is PAGE_CODE, not an id column, and it is also loaded lazily.
    */
   @ManyToOne(fetch = FetchType.LAZY)
   @JoinColumn(name = "PAGE_CODE")
   private PageCode                        pageCode;



   /**
    * @return the advertiseDetailsPageMappingId
    */
   public Long getAdvertiseDetailsPageMappingId() {
      return advertiseDetailsPageMappingId;
   }



   
   /**
    * @param advertiseDetailsPageMappingId the advertiseDetailsPageMappingId to set
    */
   public void setAdvertiseDetailsPageMappingId(Long advertiseDetailsPageMappingId) {
      this.advertiseDetailsPageMappingId = advertiseDetailsPageMappingId;
   }



   
   /**
    * @return the advertiseDetailsBO
    */
   public AdvertiseDetailsBO getAdvertiseDetailsBO() {
      return advertiseDetailsBO;
   }



   
   /**
    * @param advertiseDetailsBO the advertiseDetailsBO to set
    */
   public void setAdvertiseDetailsBO(AdvertiseDetailsBO advertiseDetailsBO) {
      this.advertiseDetailsBO = advertiseDetailsBO;
   }



   
   /**
    * @return the pageCode
    */
   public PageCode getPageCode() {
      return pageCode;
   }



   
   /**
    * @param pageCode the pageCode to set
    */
   public void setPageCode(PageCode pageCode) {
      this.pageCode = pageCode;
   }
   
}
