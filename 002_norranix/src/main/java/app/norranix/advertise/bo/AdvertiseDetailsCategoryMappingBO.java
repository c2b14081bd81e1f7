/*
 * Join entity that pairs one AdvertiseDetailsBO with one Category, one pair per row of
 * ADVERTISE_DETAILS_CATEGORY_MAPPING. Both links are many-to-one, so an advertisement reaches
 * several categories through several rows, and one category can be shared by many advertisements.
 * The class only holds state; its accessors get and set fields without checks.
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
@Table(name = "ADVERTISE_DETAILS_CATEGORY_MAPPING")
public class AdvertiseDetailsCategoryMappingBO implements Serializable{

   private static final long               serialVersionUID = 1L;
   
   /**
    * The primary key comes from the UniqueLongIdGenerator strategy, given this table and column as
    * parameters; nothing in this class stops the same advertisement and category pair from being
    * saved twice.
    */
   @Id
   @Column(name = "ADVERTISE_DETAILS_CATEGORY_MAPPING_ID")
   @GeneratedValue(generator="MyCustomGenerator")
   @GenericGenerator(name="MyCustomGenerator", strategy="app.norranix.common.bo.UniqueLongIdGenerator",
      parameters = {@org.hibernate.annotations.Parameter(name="tableName",value="ADVERTISE_DETAILS_CATEGORY_MAPPING"),
                    @org.hibernate.annotations.Parameter(name="columnName",value="ADVERTISE_DETAILS_CATEGORY_MAPPING_ID")})
   private Long                            advertiseDetailsCategoryMappingId;
   
   /**
    * With lazy fetch the getter may return a proxy whose fields load only when touched, which
    * needs an open Hibernate session; ADVERTISE_DETAILS_ID holds the foreign key.
    */
   @ManyToOne(fetch = FetchType.LAZY)
   @JoinColumn(name = "ADVERTISE_DETAILS_ID")
   private AdvertiseDetailsBO              advertiseDetailsBO;
   
   /**
    * Loaded lazily like the advertisement side; CATEGORY_ID holds the key of the linked Category.
    */
   @ManyToOne(fetch = FetchType.LAZY)
   @JoinColumn(name = "CATEGORY_ID")
   private Category                        category;


   /**
    * @return the advertiseDetailsCategoryMappingId
    */
   public Long getAdvertiseDetailsCategoryMappingId() {
      return advertiseDetailsCategoryMappingId;
   }


   
   /**
    * @param advertiseDetailsCategoryMappingId the advertiseDetailsCategoryMappingId to set
    */
   public void setAdvertiseDetailsCategoryMappingId(Long advertiseDetailsCategoryMappingId) {
      this.advertiseDetailsCategoryMappingId = advertiseDetailsCategoryMappingId;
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
    * @return the category
    */
   public Category getCategory() {
      return category;
   }


   
   /**
    * @param category the category to set
    */
   public void setCategory(Category category) {
      this.category = category;
   }
   
}
