/*
 * Serves country-state and city lookups, attachment and image records, per-society number
 * sequences and a fixed left-hand menu, sending every database access through the injected DAO.
 * Uploaded files take two steps. First, uploadAttachement or uploadImage writes the stream into a
 * temporary folder under a timestamp-prefixed name and reports that name in the request map.
 * Later, saveAttachements or saveImages reads the same name back from form parameters, saves an
 * Attachment row and moves the file into a folder built from entity type, entity id and module
 * type. A delete rewrites the row's status and moves the stored file into a parallel deleted
 * folder. setLeftMenuBO publishes its menu tree through a static field of CommonConstant, and
 * saved records take their uploader from UserThreadLocal.
 */
package app.norranix.common.impl.serviceimpl;

import app.norranix.common.api.dao.CommonDaoAPI;
import app.norranix.common.api.service.CommonServiceAPI;
import app.norranix.common.bo.AttachementConstatnt;
import app.norranix.common.bo.Attachment;
import app.norranix.common.bo.CityBO;
import app.norranix.common.bo.EditMenuCardBO;
import app.norranix.common.bo.MenuBO;
import app.norranix.common.bo.PaymentModeBO;
import app.norranix.common.bo.SocietyModuleSequenceBO;
import app.norranix.common.bo.StateBO;
import app.norranix.common.bo.ViewMenuCardBO;
import app.norranix.common.constants.CommonConstant;
import app.norranix.common.threadLocal.UserThreadLocal;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.imgscalr.Scalr;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The Class CommonServiceImpl.
 */
public class CommonServiceImpl implements CommonServiceAPI{

	/** The common dao api. */
	@Autowired
	private CommonDaoAPI commonDaoAPI;
	
	/* (non-Javadoc)
	 * @see app.norranix.common.api.service.CommonServiceAPI#getAllStateListByCountryID(java.lang.Long)
	 */
	@Override
	@Transactional(readOnly=true)
	public List<StateBO> getAllStateListByCountryID(Long countryId) {
		// Read-only transactions tell Spring that nothing needs flushing. This lookup and the
		// three below pass their arguments to the DAO and return its list unchanged.
		return commonDaoAPI.getAllStateListByCountryID(countryId);
	}

	/* (non-Javadoc)
	 * @see app.norranix.common.api.service.CommonServiceAPI#getAllStateListByCountryIdAndStateName(java.lang.Long, java.lang.String)
	 */
	@Override
	@Transactional(readOnly=true)
	public List<StateBO> getAllStateListByCountryIdAndStateName(Long countryId, String stateName) {
		// How stateName is matched within the country is decided by the DAO query; the service
		// adds only the read-only transaction.
		return commonDaoAPI.getAllStateListByCountryIdAndStateName(countryId,stateName);
	}

	/* (non-Javadoc)
	 * @see app.norranix.common.api.service.CommonServiceAPI#getAllCityListByStateID(java.lang.Long)
	 */
	@Override
	@Transactional(readOnly=true)
	public List<CityBO> getAllCityListByStateID(Long stateId) {
		// Cities are keyed by state id, the same lookup as for states one level down.
		return commonDaoAPI.getAllCityListByStateID(stateId);
	}

	/* (non-Javadoc)
	 * @see app.norranix.common.api.service.CommonServiceAPI#getAllCityListByStateIDAndCityName(java.lang.Long, java.lang.String)
	 */
	@Override
	@Transactional(readOnly=true)
	public List<CityBO> getAllCityListByStateIDAndCityName(Long stateId, String cityName) {
		// Same as the city lookup above, with a city-name filter passed straight through to the
		// DAO.
		return commonDaoAPI.getAllCityListByStateIDAndCityName(stateId, cityName);
	}

	/* (non-Javadoc)
	 * @see app.norranix.common.api.service.CommonServiceAPI#uploadAttachement(java.io.InputStream, java.lang.String, java.util.Map)
	 */
	@Override
    public void uploadAttachement(InputStream inputStream, String originalFileName, Map<String,Object> requestMap) {		
		// Copies the upload into the attachment temporary folder. On success it records the stored
		// name, full path and original name in requestMap. Nothing reaches the database until
		// saveAttachements moves the file.
		OutputStream out = null;
		String directorySeperator = CommonConstant.DIRECTORY_SEPERATOR;
		String tmpDirectoryLocation = CommonConstant.ATTACHEMENT_TEMP_FOLDER_LOCATION;
		
		// The timestamp runs day, month, year, hour, minute, second and millisecond joined by
		// underscores, so uploads of the same name a millisecond apart land in distinct files.
		// SimpleDateFormat is not thread-safe, so a fresh instance is built on each call instead
		// of sharing one.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss_SSS");
		String currentTime = dateFormat.format(new Date());
		// Only the last path component of the client-supplied name is kept. An input of
		// "docs/report.pdf" becomes "<timestamp>_report.pdf" directly inside the temporary folder.
		String filePath =   tmpDirectoryLocation + directorySeperator + currentTime  + "_" + lastNameComponent(originalFileName);
		
		// The temporary folder is created on first use; mkdirs also creates any missing parent
		// folders.
		File desDirectory = new File(tmpDirectoryLocation);
    	if (!desDirectory.isDirectory()) {
    		desDirectory.mkdirs();
    	}
    	
    	File file = new File(filePath);        
        
        try {
        	
        	// FileOutputStream creates the file, or truncates one already at that path.
        	out = new FileOutputStream(file);
        	// Copies in 1 KB chunks. read blocks until at least one byte is available for a
        	// non-empty buffer and returns -1 at end of stream, which is what ends the loop.
        	byte buf[] = new byte[1024];
    	    int len;
    	    while((len=inputStream.read(buf))>0){
    	    	out.write(buf,0,len);
    	    }
            // These keys are set only after the whole stream was copied. fileName is the bare
            // timestamped name that the form later sends back as attachementPhysicalName, and it
            // is also the name removeNotPersistedAttachement expects.
            requestMap.put("fileName",file.getName());
            requestMap.put("filePhysicalLocation",filePath);
            requestMap.put("originalFileName",originalFileName);
            requestMap.put("success",true);
        }catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }finally{
        	// Both the file stream and the caller's input stream are closed here on every path, so
        	// the caller must not read the input again afterwards.
        	try {
        		if (out != null) {
        			out.close();
        		}
				inputStream.close();				
			} catch (IOException e) {
				e.printStackTrace();
			}
        }        
    }

	/* (non-Javadoc)
	 * @see app.norranix.common.api.service.CommonServiceAPI#uploadImage(java.io.InputStream, java.lang.String, java.util.Map)
	 */
	@Override
	public void uploadImage(InputStream inputStream, String originalFileName,Map<String, Object> requestMap) throws Exception {
		// Image counterpart of uploadAttachement, with the same timestamped naming and
		// temporary-folder handling. The bytes are decoded and re-encoded as JPEG instead of
		// copied verbatim.
		OutputStream outputStream = null;
		String directorySeperator = CommonConstant.DIRECTORY_SEPERATOR;
		String tmpDirectoryLocation = CommonConstant.IMAGE_TEMP_FOLDER_LOCATION;		
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss_SSS");
		String currentTime = dateFormat.format(new Date());
		// The stored name keeps the original extension even though the content written is JPEG.
		String filePath =   tmpDirectoryLocation + directorySeperator + currentTime + "_" + lastNameComponent(originalFileName);
		
		File desDirectory = new File(tmpDirectoryLocation);
    	if (!desDirectory.isDirectory()) {
    		desDirectory.mkdirs();
    	}
		
    	File file = new File(filePath);  
    	
    	try {
    		outputStream = new FileOutputStream(file);
        	// Quality 0.5 is the JPEG compression setting on a 0.0 to 1.0 scale, trading file size
        	// for detail. compressImage closes both streams itself once writing succeeds.
        	compressImage(inputStream, outputStream, 0.5f);
            // Unlike the attachment upload, this method puts no originalFileName key into
            // requestMap.
            requestMap.put("fileName",file.getName());
            requestMap.put("filePhysicalLocation",filePath);
            requestMap.put("success",true);
        }catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }finally{
        	// IOExceptions from compressImage are swallowed above. Any other exception propagates
        	// to the caller, but only after this block has closed the streams.
        	try {
        		if (outputStream != null) {
        			outputStream.close();
        		}
				inputStream.close();				
			} catch (IOException e) {
				e.printStackTrace();
			}
        }			
	}
	
	/* (non-Javadoc)
	 * @see app.norranix.common.api.service.CommonServiceAPI#removeNotPersistedAttachement(java.lang.String, java.util.Map)
	 */
	@Override
	public Boolean removeNotPersistedAttachement(String fileName, Map<String, Object> requestMap){
		// Only a bare file name is accepted. A name with a directory part, ".", ".." or an empty
		// value returns false without touching requestMap, so the deleted path stays inside the
		// attachment temporary folder.
		if (!isPlainFileName(fileName)) {
			return false;
		}
		String directorySeperator = CommonConstant.DIRECTORY_SEPERATOR;
		String  tmpDirectoryLocation = CommonConstant.ATTACHEMENT_TEMP_FOLDER_LOCATION;
		String filePath =   tmpDirectoryLocation + directorySeperator + fileName;
		File file = new File(filePath);
		// The result of delete is not checked, so "success" is reported even when no file existed
		// under that name.
		file.delete();
		requestMap.put("success", true);
		return true;		
	}

	/* (non-Javadoc)
	 * @see app.norranix.common.api.service.CommonServiceAPI#saveAttachements(java.util.Map, java.util.Map)
	 */
	@Override
	public void saveAttachements(Map<String, String[]> requestParameterMap,Map<String, Object> requestMap) throws Exception{
		
		// Collects every Attachment created in this call; the caller reads them back from
		// requestMap under "attachmentUploadedBOList".
		List<Attachment> attachmentUploadedBOList = new ArrayList<Attachment>();
		// These four parameters are required. A missing key makes the [0] lookup throw
		// NullPointerException, and a non-numeric value throws NumberFormatException, in both
		// cases before any record or file is touched.
		Integer attachementEntityTypeId = Integer.parseInt(requestParameterMap.get("attachementEntityTypeId")[0]);
		Long attachementEntityId = Long.parseLong(requestParameterMap.get("attachementEntityId")[0]);
		Integer attachementModuleTypeId = Integer.parseInt(requestParameterMap.get("attachementModuleTypeId")[0]);
		Long attachementModuleId = Long.parseLong(requestParameterMap.get("attachementModuleId")[0]);
		
		String directorySeperator = CommonConstant.DIRECTORY_SEPERATOR;
		String tmpDirectoryLocation = CommonConstant.ATTACHEMENT_TEMP_FOLDER_LOCATION;
		// Built by getFinalAttachementDirectoryLocation from the same request parameters, so the
		// final and deleted folders share one layout: base folder, entity folder, entity id,
		// module folder.
		String finalDirectoryLocation = getFinalAttachementDirectoryLocation(requestParameterMap);
		String delDirectoryLocation = CommonConstant.ATTACHEMENT_DELETED_FOLDER_LOCATION + directorySeperator + AttachementConstatnt.getEntityFolderName(attachementEntityTypeId) + directorySeperator + attachementEntityId + directorySeperator + AttachementConstatnt.getAttachementModuleFolderName(attachementModuleTypeId);
		
		// attachementCounter is the highest item index the form may carry. Items are numbered from
		// 1, and item i is read through parameters suffixed with i, such as attachementStatus3
		// when i is 3.
		Integer attachementCounter = Integer.parseInt(requestParameterMap.get("attachementCounter")[0]);
		if(attachementCounter>0){
			// Upload dates arrive as day, abbreviated month name, year, then hour, minute and an
			// am/pm marker. The month name is parsed with the JVM default locale, and any mismatch
			// throws ParseException out of the method.
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm a");
			for (int i=1;i<=attachementCounter;i++){			
				// Indexes without a status parameter are skipped, so the form may leave gaps, for
				// example items 1 and 3 with no item 2. A status other than "new" or "delete"
				// falls through both branches and changes nothing.
				if (requestParameterMap.get("attachementStatus"+i) != null){
					String buildingStatus = requestParameterMap.get("attachementStatus"+i)[0];					
					/* ***************************************************************************************************************** */
					/* New Attachement to be created */
					/* ***************************************************************************************************************** */					
					if (buildingStatus.equals("new")){						
						String attachementOriginalName = requestParameterMap.get("attachementOriginalName"+i)[0];
						String attachementPhysicalName = requestParameterMap.get("attachementPhysicalName"+i)[0];
						String attachementUploadedDate = requestParameterMap.get("attachementUploadedDate"+i)[0];
						// The name is checked before the record is built, so an invalid name stops
						// the whole loop. Items with lower indexes have already been saved and
						// moved by then.
						if (!isPlainFileName(attachementPhysicalName)) {
							throw new IllegalArgumentException("Invalid attachement file name");
						}
						Attachment attachementBO = new Attachment();
						attachementBO.setAttachementEntityTypeId(attachementEntityTypeId);
						attachementBO.setAttachementEntityId(attachementEntityId);
						attachementBO.setOriginalFileName(attachementOriginalName);
						attachementBO.setPhysicalFileName(attachementPhysicalName);
						attachementBO.setAttachementStatus(1);
						// The uploader is the user bound to the current request thread, not a
						// value taken from the form.
						attachementBO.setUploadedByUserBO(UserThreadLocal.getUserBO());
						attachementBO.setUploadedTime(dateFormat.parse(attachementUploadedDate));
						attachementBO.setAttachementModuleTypeId(attachementModuleTypeId);
						attachementBO.setAttachementModuleId(attachementModuleId);
						
						// The row is saved before its file is moved, so the record exists even
						// when the move does not happen.
						commonDaoAPI.saveAttachmentBO(attachementBO);
						
						attachmentUploadedBOList.add(attachementBO);
						// Move attachement to final destination
						
						String srcFilePath = tmpDirectoryLocation + directorySeperator + attachementBO.getPhysicalFileName();
						// The source is the temporary file written by uploadAttachement. The
						// destination keeps the same physical name inside the final folder.
						File srcFile = new File(srcFilePath);
						File desDirectory = new File(finalDirectoryLocation);
						File desFile = new File(finalDirectoryLocation + directorySeperator + attachementBO.getPhysicalFileName());						 
						if (!desDirectory.isDirectory()) {
							desDirectory.mkdirs();
						}
						// renameTo moves the file rather than copying it, so once the move
						// succeeds the temporary copy is gone.
						srcFile.renameTo(desFile);	
					} 					
					/* ***************************************************************************************************************** */
					/* Existing Attachement to be deleted */
					/* ***************************************************************************************************************** */
					else if (buildingStatus.equals("delete")){
						// A delete needs only the stored id. The request's entity and module
						// parameters decide which final folder the file is taken from and which
						// deleted folder receives it.
						Long attachementId = Long.parseLong(requestParameterMap.get("attachementId"+i)[0]);
						Attachment attachementBO = commonDaoAPI.getAttachementBO(attachementId);
						// The row is kept and its status is changed to 2, while new rows are
						// written with 1, so getAttachementList can still select it by status.
						attachementBO.setAttachementStatus(2);
						commonDaoAPI.saveAttachmentBO(attachementBO);
						
						// The file is looked up in the final folder of the entity and module named
						// by the current request.
						String delSrcFilePath = finalDirectoryLocation + directorySeperator + attachementBO.getPhysicalFileName();
						File delSrcFile = new File(delSrcFilePath);
						File delBackupDirectory = new File(delDirectoryLocation);						 
						File delBackupFile = new File(delBackupDirectory + directorySeperator + attachementBO.getPhysicalFileName());													
						if (!delBackupDirectory.isDirectory()) {
							delBackupDirectory.mkdirs();
						}
						// The move keeps the file on disk under the same name inside the deleted
						// folder instead of erasing it.
						delSrcFile.renameTo(delBackupFile);
					}
				}			
			}			
		}
		// This key is set even when no item was new, in which case the list is empty.
		requestMap.put("attachmentUploadedBOList", attachmentUploadedBOList);
	}
	
	/* (non-Javadoc)
	 * @see app.norranix.common.api.service.CommonServiceAPI#getFinalAttachementDirectoryLocation(java.util.Map)
	 */
	@Override
	public String getFinalAttachementDirectoryLocation(Map<String, String[]> requestParameterMap){
		// Assembles the final attachment folder path from the request parameters. For entity id 42
		// the path is: base folder, separator, the entity-type folder name, separator, 42,
		// separator, then the module-type folder name. saveAttachements relies on this same
		// result, so changing the layout changes where saved files land and where deletes look for
		// them.
		String directorySeperator = CommonConstant.DIRECTORY_SEPERATOR;
		
		Integer attachementEntityTypeId = Integer.parseInt(requestParameterMap.get("attachementEntityTypeId")[0]);
		Long attachementEntityId = Long.parseLong(requestParameterMap.get("attachementEntityId")[0]);
		Integer attachementModuleTypeId = Integer.parseInt(requestParameterMap.get("attachementModuleTypeId")[0]);
		
		return CommonConstant.ATTACHEMENT_FINAL_FOLDER_LOCATION + directorySeperator + AttachementConstatnt.getEntityFolderName(attachementEntityTypeId) + directorySeperator + attachementEntityId + directorySeperator + AttachementConstatnt.getAttachementModuleFolderName(attachementModuleTypeId);
	}
	
	/**
	 * Image counterpart of saveAttachements. It reads the same indexed form parameters plus four
	 * crop values per new item. Paths use getImageModuleFolderName instead of the attachment
	 * module folder name, and a third folder tree holds thumbnails. No list of results is
	 * returned.
	 */
	@Override
	public void saveImages(Map<String, String[]> requestParameterMap,Map<String, Object> requestMap) throws Exception {
		Integer attachementEntityTypeId = Integer.parseInt(requestParameterMap.get("attachementEntityTypeId")[0]);
		Long attachementEntityId = Long.parseLong(requestParameterMap.get("attachementEntityId")[0]);
		Integer attachementModuleTypeId = Integer.parseInt(requestParameterMap.get("attachementModuleTypeId")[0]);
		Long attachementModuleId = Long.parseLong(requestParameterMap.get("attachementModuleId")[0]);
		
		String directorySeperator = CommonConstant.DIRECTORY_SEPERATOR;
		String tmpDirectoryLocation = CommonConstant.IMAGE_TEMP_FOLDER_LOCATION;
		// The final, deleted and thumbnail folders differ only in their base location. Each
		// continues with entity folder, entity id and image module folder.
		String finalDirectoryLocation = CommonConstant.IMAGE_FINAL_FOLDER_LOCATION + directorySeperator + AttachementConstatnt.getEntityFolderName(attachementEntityTypeId) + directorySeperator + attachementEntityId + directorySeperator + AttachementConstatnt.getImageModuleFolderName(attachementModuleTypeId);
		String delDirectoryLocation = CommonConstant.IMAGE_DELETED_FOLDER_LOCATION + directorySeperator + AttachementConstatnt.getEntityFolderName(attachementEntityTypeId) + directorySeperator + attachementEntityId + directorySeperator + AttachementConstatnt.getImageModuleFolderName(attachementModuleTypeId);
		String thumbNailDirectoryLocation = CommonConstant.IMAGE_THUMBNAIL_FOLDER_LOCATION + directorySeperator + AttachementConstatnt.getEntityFolderName(attachementEntityTypeId) + directorySeperator + attachementEntityId + directorySeperator + AttachementConstatnt.getImageModuleFolderName(attachementModuleTypeId);
		
		// Same 1-based indexing, gap skipping and status handling as in saveAttachements.
		Integer attachementCounter = Integer.parseInt(requestParameterMap.get("attachementCounter")[0]);
		if(attachementCounter>0){
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm a");
			for (int i=1;i<=attachementCounter;i++){			
				if (requestParameterMap.get("attachementStatus"+i) != null){
					String buildingStatus = requestParameterMap.get("attachementStatus"+i)[0];					
					/* ***************************************************************************************************************** */
					/* New Attachement to be created */
					/* ***************************************************************************************************************** */					
					if (buildingStatus.equals("new")){						
						String attachementOriginalName = requestParameterMap.get("attachementOriginalName"+i)[0];
						String attachementPhysicalName = requestParameterMap.get("attachementPhysicalName"+i)[0];
						String attachementUploadedDate = requestParameterMap.get("attachementUploadedDate"+i)[0];
						if (!isPlainFileName(attachementPhysicalName)) {
							throw new IllegalArgumentException("Invalid image file name");
						}
						
						// Crop values may arrive with fractions. The int cast truncates toward
						// zero, so "12.7" becomes 12 and "-0.4" becomes 0.
						Integer cropX = ((int)Double.parseDouble(requestParameterMap.get("cropX"+i)[0]));
						Integer cropY = ((int)Double.parseDouble(requestParameterMap.get("cropY"+i)[0]));
						Integer cropWidth = ((int)Double.parseDouble(requestParameterMap.get("cropWidth"+i)[0]));
						Integer cropHeight = ((int)Double.parseDouble(requestParameterMap.get("cropHeight"+i)[0]));

						Attachment attachementBO = new Attachment();
						attachementBO.setAttachementEntityTypeId(attachementEntityTypeId);
						attachementBO.setAttachementEntityId(attachementEntityId);
						attachementBO.setOriginalFileName(attachementOriginalName);
						attachementBO.setPhysicalFileName(attachementPhysicalName);
						attachementBO.setAttachementStatus(1);
						attachementBO.setUploadedByUserBO(UserThreadLocal.getUserBO());
						attachementBO.setUploadedTime(dateFormat.parse(attachementUploadedDate));
						attachementBO.setAttachementModuleTypeId(attachementModuleTypeId);
						attachementBO.setAttachementModuleId(attachementModuleId);
												
						commonDaoAPI.saveAttachmentBO(attachementBO);
						// There is only one attachementBO key, so when one call holds several new
						// items, the caller sees the last record saved.
						requestMap.put("attachementBO", attachementBO);
						// Move attachement to final destination, then crop it and create its thumbnail
						
						String srcFilePath = tmpDirectoryLocation + directorySeperator + attachementBO.getPhysicalFileName();
						File srcFile = new File(srcFilePath);
						File desDirectory = new File(finalDirectoryLocation);
						File desFile = new File(finalDirectoryLocation + directorySeperator + attachementBO.getPhysicalFileName());
						
						if (!desDirectory.isDirectory()) {
							desDirectory.mkdirs();
						}
						File thumbDirectory = new File(thumbNailDirectoryLocation);
						File thumbFile = new File(thumbNailDirectoryLocation + directorySeperator + attachementBO.getPhysicalFileName());
						if (!thumbDirectory.isDirectory()) {
							thumbDirectory.mkdirs();
						}
						// The steps run in this order: move the file, crop it in place, then build
						// the thumbnail from the cropped result. As a result the thumbnail shows
						// only the cropped area.
						srcFile.renameTo(desFile);
						cropImage(desFile, desFile, cropX, cropY, cropWidth, cropHeight);		
						thumbnailImage(desFile, thumbFile, 200, 200);
						// Removes anything still present at the temporary path once processing has
						// finished.
						srcFile.delete();
					} 					
					/* ***************************************************************************************************************** */
					/* Existing Attachement to be deleted */
					/* ***************************************************************************************************************** */
					else if (buildingStatus.equals("delete")){
						// Same soft delete as for attachments: the status becomes 2 and the
						// full-size image moves into the deleted image folder.
						Long attachementId = Long.parseLong(requestParameterMap.get("attachementId"+i)[0]);
						Attachment attachementBO = commonDaoAPI.getAttachementBO(attachementId);
						attachementBO.setAttachementStatus(2);
						commonDaoAPI.saveAttachmentBO(attachementBO);
						
						String delSrcFilePath = finalDirectoryLocation + directorySeperator + attachementBO.getPhysicalFileName();
						File delSrcFile = new File(delSrcFilePath);
						File delBackupDirectory = new File(delDirectoryLocation);						 
						File delBackupFile = new File(delBackupDirectory + directorySeperator + attachementBO.getPhysicalFileName());													
						if (!delBackupDirectory.isDirectory()) {
							delBackupDirectory.mkdirs();
						}
						delSrcFile.renameTo(delBackupFile);
					}
				}			
			}			
		}
    }

	/**
	 * Returns the last name component of the given file name.
	 *
	 * @param fileName the file name
	 * @return the last name component
	 */
	private String lastNameComponent(String fileName) {
		// Null passes through unchanged. Otherwise File.getName keeps the text after the last
		// separator, so "a/b/c.png" gives "c.png" where the separator is a slash.
		return fileName == null ? null : new File(fileName).getName();
	}

	/**
	 * Checks that the given name is a single file name without any directory part.
	 *
	 * @param fileName the file name
	 * @return true if the name denotes a file directly inside its folder
	 */
	private boolean isPlainFileName(String fileName) {
		// A name passes only when it equals its own last component, which fails as soon as it
		// contains a separator. "photo.jpg" passes, while "x/photo.jpg", "..", "." and "" are
		// rejected. This keeps a path joined onto a folder from pointing outside that folder.
		return fileName != null && !fileName.isEmpty() && !fileName.equals(".") && !fileName.equals("..")
				&& fileName.equals(new File(fileName).getName());
	}

	/**
	 * Compress image.
	 *
	 * @param is the inputStream
	 * @param os the outStream
	 * @param quality the quality
	 * @throws Exception the exception
	 */
	private void compressImage(InputStream is, OutputStream os, float quality)throws Exception {
		// Decodes the whole image into memory before encoding, so memory use grows with pixel
		// dimensions rather than with file size.
		BufferedImage image = ImageIO.read(is);
		// Takes the first registered JPEG writer; with none registered the method throws before
		// anything is written.
		Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("jpg");
		if (!writers.hasNext()){
			throw new IllegalStateException("No writers found");
		}
		ImageWriter writer = writers.next();
		ImageOutputStream ios = ImageIO.createImageOutputStream(os);
		try {
			writer.setOutput(ios);
			ImageWriteParam param = writer.getDefaultWriteParam();
			// MODE_EXPLICIT must be set before setCompressionQuality; under any other mode that
			// call throws IllegalStateException.
			param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
			param.setCompressionQuality(quality);
			// Writes a single image with no thumbnails and no metadata.
			writer.write(null, new IIOImage(image, null, null), param);
			// On success the caller's streams are closed here; the finally block then releases
			// only the image output stream and the writer.
			is.close();
			os.close();
		} finally {
			if (ios != null) {
				ios.close();
			}
			writer.dispose();
		}

	}
	
	/**
	 * Crop the image
	 * @param srcFile the srcFile
	 * @param desFile the desFile
	 * @param cropX the cropX
	 * @param cropY the cropY
	 * @param cropWidth the cropWidth
	 * @param cropHeight the cropHeight
	 * @throws Exception the Exception
	 */
	private void cropImage(File srcFile, File desFile, Integer cropX, Integer cropY, Integer cropWidth, Integer cropHeight) throws Exception { 
		// The source is decoded completely before the destination is written, which is why
		// saveImages can pass the same file as both source and destination.
		BufferedImage srcImage = ImageIO.read(srcFile);
		// getSubimage throws RasterFormatException when the rectangle reaches outside the image,
		// for example x 100 with width 900 on an 800-pixel-wide image. The cropped result is
		// written as JPEG whatever the source format was.
		BufferedImage desCropImage = srcImage.getSubimage(cropX, cropY, cropWidth, cropHeight);
		ImageIO.write(desCropImage, "jpg", desFile);
	}
	
	
	/**
	 * Thumbnail image.
	 *
	 * @param srcFile the srcFile
	 * @param desFile the desFile
	 * @param width the width
	 * @param height the height
	 * @throws Exception the exception
	 */
	private void thumbnailImage(File srcFile, File desFile, Integer width, Integer height)throws Exception {
		// Scales an already saved image for the thumbnail folder and writes it as JPEG.
		InputStream is = new FileInputStream(srcFile);
		OutputStream os = new FileOutputStream(desFile);
		BufferedImage image = ImageIO.read(is);
		// Scalr keeps the aspect ratio and fits the image inside the width-by-height box, so an
		// 800 x 400 source with 200 x 200 gives 200 x 100. Anti-aliasing is applied after the
		// resize.
		BufferedImage scaledImg = Scalr.resize(image, Scalr.Method.QUALITY, width, height, Scalr.OP_ANTIALIAS);
		Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("jpg");
		ImageWriter writer = writers.next();
		ImageOutputStream ios = ImageIO.createImageOutputStream(os);
		writer.setOutput(ios);
		ImageWriteParam param = writer.getDefaultWriteParam();
		// Default write parameters leave the JPEG quality to the writer, unlike the explicit 0.5
		// used at upload.
		writer.write(null, new IIOImage(scaledImg, null, null), param);
		is.close();
		os.close();
		ios.close();
		writer.dispose();
	}
	
	/* (non-Javadoc)
	 * @see app.norranix.common.api.service.CommonServiceAPI#getAttachementList(java.lang.Integer, java.lang.Long, java.lang.Integer, java.lang.Long, java.lang.Boolean, java.util.List)
	 */
	@Override
	public List<Attachment> getAttachementList(Integer attachementEntityTypeId, Long attachementEntityId,Integer attachementModuleTypeId, Long attachementModuleId, Boolean showUserAttachementOnly, List<Integer> attachementStatusList) {
		List<Attachment> attachementList = null;
		// showUserAttachementOnly is unboxed, so it must not be null. When it is true, the current
		// thread's user id is passed to the DAO as an extra filter. The status list is passed to
		// both DAO overloads.
		if (showUserAttachementOnly){
			attachementList = commonDaoAPI.getAllAttachementBOList(attachementEntityTypeId, attachementEntityId, attachementModuleTypeId, attachementModuleId,UserThreadLocal.getUserID(),attachementStatusList);
		}else{
			attachementList = commonDaoAPI.getAllAttachementBOList(attachementEntityTypeId, attachementEntityId, attachementModuleTypeId, attachementModuleId,attachementStatusList);
		}
		return attachementList;
	}

	/* (non-Javadoc)
	 * @see app.norranix.common.api.service.CommonServiceAPI#getAllPaymentModeBOList()
	 */
	@Override
	public List<PaymentModeBO> getAllPaymentModeBOList() {
		// The list of payment modes comes entirely from the DAO.
		return commonDaoAPI.getAllPaymentModeList();
	}

	/* (non-Javadoc)
	 * @see app.norranix.common.api.service.CommonServiceAPI#getCurrentSequence(java.lang.Long, java.util.List, java.lang.Integer)
	 */
	@Override
	public List<SocietyModuleSequenceBO> getCurrentSequence(Long societyId, List<Integer> sequenceModuleIdList, Integer fiscalYear) {
		// Reads the current sequence rows without reserving any numbers. Compare getNextSequence,
		// which reserves.
		return commonDaoAPI.getCurrentSequence(societyId, sequenceModuleIdList, fiscalYear);
	}
	
	
	/* (non-Javadoc)
	 * @see app.norranix.common.api.service.CommonServiceAPI#setSequence(java.lang.Long, java.lang.Integer, java.lang.Long, java.lang.Integer)
	 */
	@Override
	public void setSequence(Long societyId, Integer moduleTypeId, Long sequenceNumber, Integer fiscalYear) {
		// Passes the new sequence value to the DAO for one society, module type and fiscal year.
		commonDaoAPI.setSequence(societyId, moduleTypeId, sequenceNumber, fiscalYear);
	}

	/* (non-Javadoc)
	 * @see app.norranix.common.api.service.CommonServiceAPI#decreaseSequence(java.lang.Long, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public void decreaseSequence(Long societyId, Integer moduleTypeId, Integer decreaseNumber, Integer fiscalYear) {
		// Passes the amount to step back to the DAO, using the same society, module type and
		// fiscal-year key as the other sequence methods.
		commonDaoAPI.decreaseSequence(societyId, moduleTypeId, decreaseNumber, fiscalYear);
	}

	/* (non-Javadoc)
	 * @see app.norranix.common.api.service.CommonServiceAPI#getNextSequence(java.lang.Long, java.lang.Integer, java.lang.Long, java.lang.Integer)
	 */
	@Transactional(propagation = Propagation.REQUIRED)
	@Override
	public Long getNextSequence(Long societyId, Integer moduleTypeId,Long reserveSequenceCount, Integer fiscalYear) {
		// REQUIRED joins the caller's transaction when one is active and otherwise starts one. The
		// DAO's read and its reservation of reserveSequenceCount numbers then commit or roll back
		// together with the caller's work.
		return commonDaoAPI.getAndReserveNextSequence(societyId, moduleTypeId, reserveSequenceCount, fiscalYear);
	}

	/* (non-Javadoc)
	 * @see app.norranix.common.api.service.CommonServiceAPI#getNextMemberSequence(java.lang.Long, java.lang.Long, java.lang.Integer, java.lang.Long, java.lang.Integer)
	 */
	@Transactional(propagation = Propagation.REQUIRED)
	@Override
	public Long getNextMemberSequence(Long societyId, Long propertyId,Integer moduleTypeId, Long reserveSequenceCount, Integer fiscalYear) {
		// Makes the same DAO call as getNextSequence; society, module type, reserve count and
		// fiscal year decide the number returned.
		return commonDaoAPI.getAndReserveNextSequence(societyId, moduleTypeId, reserveSequenceCount, fiscalYear);
	}

	/* (non-Javadoc)
	 * @see app.norranix.common.api.service.CommonServiceAPI#getConnection()
	 */
	@Override
	public Connection getConnection() {
		// Returns the JDBC connection supplied by the DAO.
		return commonDaoAPI.getConnection();
	}

	/* (non-Javadoc)
	 * @see app.norranix.common.api.service.CommonServiceAPI#detachObjectFromSession(java.lang.Object)
	 */
	@Override
	public void detachObjectFromSession(Object sessionObj) {
		// Detaching takes the object out of the DAO's persistence session, so later changes to it
		// are no longer tracked by that session.
		commonDaoAPI.detachObjectFromSession(sessionObj);
		
	}
	
	/**
	 * Builds the whole left menu in code and publishes it through the static
	 * CommonConstant.leftMenuBOList. There are five expandable main menus holding 6, 7, 12, 6 and
	 * 5 non-expandable entries. Every entry has an edit card and some also have a view card; each
	 * card pairs a dotted label key with a request path. A call builds a fresh list and replaces
	 * the shared one.
	 */
	@Override
	public void setLeftMenuBO() {
		// declare temporary menu
		EditMenuCardBO editMenuCardBO = null;
		// Both card variables are set to new objects for every entry. Reusing one instance would
		// leave every entry sharing the last label and path written.
		ViewMenuCardBO viewMenuCardBO = null;
		
		// menu list
		List<MenuBO> menuBOList = new ArrayList<MenuBO>();
		
		// ********************** main menu **********************
		MenuBO mainMenu = new MenuBO();
		// menuName holds a dotted key such as this one, not display text. pageMenuName names the
		// menu, and the CSS name supplies its icon classes.
		mainMenu.setMenuName("appmenu.lable.manageSociety");
		mainMenu.setPageMenuName("manageSociety");
		mainMenu.setCssName("fa fa-files-o");
		// Main menus are expandable containers; every entry below them sets false.
		mainMenu.setIsExpandable(true);
		
		List<MenuBO> subMenuList = new ArrayList<MenuBO>();
		
		
			// ==========================>society detail<==========================
			MenuBO subMenu = new MenuBO();
			subMenu.setPageMenuName("societyDetails");
			subMenu.setIsExpandable(false);
			// Where an entry sets both cards, as here, they point at the same path and differ only
			// in label key.
			editMenuCardBO = new EditMenuCardBO();
			editMenuCardBO.setLabelCode("societyCard.menu.modifyDetail");
			editMenuCardBO.setFunctionName("/society/editSocietyDetails.htm");
			subMenu.setEditMenuCardBO(editMenuCardBO);
			
			viewMenuCardBO = new ViewMenuCardBO();
			viewMenuCardBO.setLabelCode("societyCard.menu.viewDetail");
			viewMenuCardBO.setFunctionName("/society/editSocietyDetails.htm");
			subMenu.setViewMenuCardBO(viewMenuCardBO);
			// Entries are added in display order, so the position in subMenuList is the order in
			// which they appear.
			subMenuList.add(subMenu);
			
			// ==========================>property details<==========================
			subMenu = new MenuBO();
			subMenu.setPageMenuName("propertyDetails");
			subMenu.setIsExpandable(false);
			editMenuCardBO = new EditMenuCardBO();
			editMenuCardBO.setLabelCode("societyCard.menu.modify.propertyDetails");
			editMenuCardBO.setFunctionName("/society/manageBuildingPropertyPage.htm");
			subMenu.setEditMenuCardBO(editMenuCardBO);		
			
			viewMenuCardBO = new ViewMenuCardBO();
			viewMenuCardBO.setLabelCode("societyCard.menu.view.propertyDetails");
			viewMenuCardBO.setFunctionName("/society/manageBuildingPropertyPage.htm");
			subMenu.setViewMenuCardBO(viewMenuCardBO);		
			
			subMenuList.add(subMenu);
			
			// ==========================>society panel<==========================
			subMenu = new MenuBO();
			subMenu.setPageMenuName("societyPanel");
			subMenu.setIsExpandable(false);
			editMenuCardBO = new EditMenuCardBO();
			editMenuCardBO.setLabelCode("societyCard.menu.modifyPanel");
			editMenuCardBO.setFunctionName("/society/manageSocietyPanelPage.htm");
			subMenu.setEditMenuCardBO(editMenuCardBO);		
			
			viewMenuCardBO = new ViewMenuCardBO();
			viewMenuCardBO.setLabelCode("societyCard.menu.viewPanel");
			viewMenuCardBO.setFunctionName("/society/manageSocietyPanelPage.htm");
			subMenu.setViewMenuCardBO(viewMenuCardBO);
			
			
			subMenuList.add(subMenu);
			
			// ==========================>facility<==========================
			subMenu = new MenuBO();
			subMenu.setPageMenuName("facility");
			subMenu.setIsExpandable(false);
			editMenuCardBO = new EditMenuCardBO();
			editMenuCardBO.setLabelCode("societyCard.menu.facility");
			editMenuCardBO.setFunctionName("/society/manageFacility.htm");
			subMenu.setEditMenuCardBO(editMenuCardBO);		
			
			// Facility gets only an edit card, so its view card stays whatever MenuBO holds by
			// default.
			subMenuList.add(subMenu);
			
			// ==========================>property Staff<==========================
			subMenu = new MenuBO();
			subMenu.setPageMenuName("propertyStaff");
			subMenu.setIsExpandable(false);
			editMenuCardBO = new EditMenuCardBO();
			editMenuCardBO.setLabelCode("societyCard.menu.editPropertyStaff");
			editMenuCardBO.setFunctionName("/user/managePropertyStaffPage.htm");
			subMenu.setEditMenuCardBO(editMenuCardBO);
			
			viewMenuCardBO = new ViewMenuCardBO();
			viewMenuCardBO.setLabelCode("societyCard.menu.viewPropertyStaff");
			viewMenuCardBO.setFunctionName("/user/managePropertyStaffPage.htm");
			subMenu.setViewMenuCardBO(viewMenuCardBO);	
			
			subMenuList.add(subMenu);
			
			
			// ==========================>import data<==========================
			subMenu = new MenuBO();
			subMenu.setPageMenuName("importData");
			subMenu.setIsExpandable(false);
			editMenuCardBO = new EditMenuCardBO();
			editMenuCardBO.setLabelCode("societyCard.menu.editImportData");
			editMenuCardBO.setFunctionName("/importexport/manageImportPage.htm");
			subMenu.setEditMenuCardBO(editMenuCardBO);			
			// Import data likewise carries only an edit card.
			subMenuList.add(subMenu);
		
		// The sub-list is attached before the main menu joins menuBOList. A new list is then
		// created for the next main menu, so no two menus share entries.
		mainMenu.setSubMenuBOList(subMenuList);
		menuBOList.add(mainMenu);
		
		// ********************** main menu **********************
		mainMenu = new MenuBO();
		// Second main menu, for bills, with seven entries.
		mainMenu.setMenuName("appmenu.lable.manageBills");
		mainMenu.setPageMenuName("manageBills");
		mainMenu.setCssName("fa fa-th");
		mainMenu.setIsExpandable(true);
		
		subMenuList = new ArrayList<MenuBO>();
		// ==========================>bill policy<==========================
		subMenu = new MenuBO();
		subMenu.setPageMenuName("billPolicy");
		subMenu.setIsExpandable(false);
		
		editMenuCardBO = new EditMenuCardBO();
		editMenuCardBO.setLabelCode("billCard.menu.manageBillPolicy");
		editMenuCardBO.setFunctionName("/bill/managePolicyPage.htm");
		subMenu.setEditMenuCardBO(editMenuCardBO);
		
		subMenuList.add(subMenu);
		
		// ==========================>bill templates<==========================
		subMenu = new MenuBO();
		subMenu.setPageMenuName("templateDetails");
		subMenu.setIsExpandable(false);
		
		editMenuCardBO = new EditMenuCardBO();
		editMenuCardBO.setLabelCode("billCard.menu.manageTemplates");
		editMenuCardBO.setFunctionName("/bill/manageAllBillTemplates.htm");
		subMenu.setEditMenuCardBO(editMenuCardBO);
		
		subMenuList.add(subMenu);
		
		// ==========================>supplementary bill templates<==========================
		subMenu = new MenuBO();
		subMenu.setPageMenuName("supTemplateDetails");
		subMenu.setIsExpandable(false);
		
		editMenuCardBO = new EditMenuCardBO();
		editMenuCardBO.setLabelCode("billCard.menu.supplementaryBillTemplate");
		editMenuCardBO.setFunctionName("/bill/manageAllSupplementaryBillTemplates.htm");
		subMenu.setEditMenuCardBO(editMenuCardBO);
		
		subMenuList.add(subMenu);
		
		// ==========================>generate bill<==========================
		subMenu = new MenuBO();
		subMenu.setPageMenuName("generateBill");
		subMenu.setIsExpandable(false);
		
		editMenuCardBO = new EditMenuCardBO();
		editMenuCardBO.setLabelCode("billCard.menu.generateBill");
		editMenuCardBO.setFunctionName("/bill/generateSocietyBillPage.htm");	
		subMenu.setEditMenuCardBO(editMenuCardBO);		
		subMenuList.add(subMenu);
		
		// ==========================>generate supplementary bill<==========================
		subMenu = new MenuBO();
		subMenu.setPageMenuName("supGenerateBill");
		subMenu.setIsExpandable(false);
		
		editMenuCardBO = new EditMenuCardBO();
		editMenuCardBO.setLabelCode("billCard.menu.supplementaryBillGenerate");
		editMenuCardBO.setFunctionName("/bill/generateSocietySupplementaryBillPage.htm");	
		subMenu.setEditMenuCardBO(editMenuCardBO);		
		subMenuList.add(subMenu);
		
		// ==========================>view bill<==========================
		subMenu = new MenuBO();
		// View bill sets both cards with an identical key and path. The view card is attached
		// before the edit card, which has no effect because they are separate setters.
		subMenu.setPageMenuName("viewBill");
		subMenu.setIsExpandable(false);
		
		editMenuCardBO = new EditMenuCardBO();
		editMenuCardBO.setLabelCode("billCard.menu.viewBill");
		editMenuCardBO.setFunctionName("/bill/showSocietyBillPage.htm");	
		
		viewMenuCardBO = new ViewMenuCardBO();
		viewMenuCardBO.setLabelCode("billCard.menu.viewBill");
		viewMenuCardBO.setFunctionName("/bill/showSocietyBillPage.htm");
		subMenu.setViewMenuCardBO(viewMenuCardBO);
		
		subMenu.setEditMenuCardBO(editMenuCardBO);		
		subMenuList.add(subMenu);
		
		// ==========================>dynamic field<==========================
				subMenu = new MenuBO();
				// Despite the deeper indentation, this entry belongs to the bills menu like the
				// entries above it.
				subMenu.setPageMenuName("dynamicField");
				subMenu.setIsExpandable(false);
				
				editMenuCardBO = new EditMenuCardBO();
				editMenuCardBO.setLabelCode("billCard.menu.dynamicField");
				editMenuCardBO.setFunctionName("/bill/configureBillTemplateTimeSpecificField.htm");	
				subMenu.setEditMenuCardBO(editMenuCardBO);		
				subMenuList.add(subMenu);
				
				
						
		// Closes the bills menu.
		mainMenu.setSubMenuBOList(subMenuList);
		menuBOList.add(mainMenu);
		
		// ********************** main menu **********************
		mainMenu = new MenuBO();
		// Third main menu, for accounts, with twelve entries.
		mainMenu.setMenuName("appmenu.lable.manageAccount");
		mainMenu.setPageMenuName("manageAccount");
		mainMenu.setCssName("fa fa-laptop");
		mainMenu.setIsExpandable(true);
		
		subMenuList = new ArrayList<MenuBO>();
		// ==========================>receipts<==========================
		subMenu = new MenuBO();
		subMenu.setPageMenuName("receipts");
		subMenu.setIsExpandable(false);
		
		editMenuCardBO = new EditMenuCardBO();
		editMenuCardBO.setLabelCode("accountCard.menu.income.Receipt");
		editMenuCardBO.setFunctionName("/account/manageReceiptEntryPage.htm");
		subMenu.setEditMenuCardBO(editMenuCardBO);
		
		viewMenuCardBO = new ViewMenuCardBO();
		viewMenuCardBO.setLabelCode("accountCard.menu.view.income.Receipt");
		viewMenuCardBO.setFunctionName("/account/manageReceiptEntryPage.htm");
		subMenu.setViewMenuCardBO(viewMenuCardBO);
		
		subMenuList.add(subMenu);
		
		// ==========================>bill payment<==========================
		subMenu = new MenuBO();
		// Bill payment sits under the account menu but uses a path under /collection.
		subMenu.setPageMenuName("billPayment");
		subMenu.setIsExpandable(false);
		
		editMenuCardBO = new EditMenuCardBO();
		editMenuCardBO.setLabelCode("collectionCard.menu.billPayment");
		editMenuCardBO.setFunctionName("/collection/manageBillPaymentPage.htm");
		subMenu.setEditMenuCardBO(editMenuCardBO);
		
		subMenuList.add(subMenu);
		
		// ==========================>petty cash<==========================
		subMenu = new MenuBO();
		subMenu.setPageMenuName("pettyCash");
		subMenu.setIsExpandable(false);
		editMenuCardBO = new EditMenuCardBO();
		editMenuCardBO.setLabelCode("accountCard.menu.expense.Receipt");
		editMenuCardBO.setFunctionName("/account/managePaymentEntryPage.htm");
		subMenu.setEditMenuCardBO(editMenuCardBO);
		
		viewMenuCardBO = new ViewMenuCardBO();
		viewMenuCardBO.setLabelCode("accountCard.menu.view.expense.Receipt");
		viewMenuCardBO.setFunctionName("/account/managePaymentEntryPage.htm");
		subMenu.setViewMenuCardBO(viewMenuCardBO);
		subMenuList.add(subMenu);
		
		// ==========================>contra receipt<==========================
		subMenu = new MenuBO();
		subMenu.setPageMenuName("contraReceipt");
		subMenu.setIsExpandable(false);
		editMenuCardBO = new EditMenuCardBO();
		editMenuCardBO.setLabelCode("accountCard.menu.contra.receipt");
		editMenuCardBO.setFunctionName("/account/manageContraEntryPage.htm");
		subMenu.setEditMenuCardBO(editMenuCardBO);
		
		viewMenuCardBO = new ViewMenuCardBO();
		viewMenuCardBO.setLabelCode("accountCard.menu.view.contra.receipt");
		viewMenuCardBO.setFunctionName("/account/manageContraEntryPage.htm");
		subMenu.setViewMenuCardBO(viewMenuCardBO);
		subMenuList.add(subMenu);
		
		// ==========================>journal receipt<==========================
		subMenu = new MenuBO();
		subMenu.setPageMenuName("journalReceipt");
		subMenu.setIsExpandable(false);
		editMenuCardBO = new EditMenuCardBO();
		editMenuCardBO.setLabelCode("accountCard.menu.journal.receipt");
		editMenuCardBO.setFunctionName("/account/manageJournalEntryPage.htm");
		subMenu.setEditMenuCardBO(editMenuCardBO);
		
		viewMenuCardBO = new ViewMenuCardBO();
		viewMenuCardBO.setLabelCode("accountCard.menu.view.journal.receipt");
		viewMenuCardBO.setFunctionName("/account/manageJournalEntryPage.htm");
		subMenu.setViewMenuCardBO(viewMenuCardBO);
		subMenuList.add(subMenu);
		
		// ==========================>debit notes<==========================
		subMenu = new MenuBO();
		subMenu.setPageMenuName("debitNotes");
		subMenu.setIsExpandable(false);
		editMenuCardBO = new EditMenuCardBO();
		editMenuCardBO.setLabelCode("accountCard.menu.debit.notes");
		editMenuCardBO.setFunctionName("/account/manageDebitNotesEntryPage.htm");
		subMenu.setEditMenuCardBO(editMenuCardBO);
		
		viewMenuCardBO = new ViewMenuCardBO();
		viewMenuCardBO.setLabelCode("accountCard.menu.view.debit.notes");
		viewMenuCardBO.setFunctionName("/account/manageDebitNotesEntryPage.htm");
		subMenu.setViewMenuCardBO(viewMenuCardBO);
		subMenuList.add(subMenu);
		
		// ==========================>credit notes<==========================
		subMenu = new MenuBO();
		subMenu.setPageMenuName("creditNotes");
		subMenu.setIsExpandable(false);
		editMenuCardBO = new EditMenuCardBO();
		editMenuCardBO.setLabelCode("accountCard.menu.credit.notes");
		editMenuCardBO.setFunctionName("/account/manageCreditNotesEntryPage.htm");
		subMenu.setEditMenuCardBO(editMenuCardBO);
		
		viewMenuCardBO = new ViewMenuCardBO();
		viewMenuCardBO.setLabelCode("accountCard.menu.view.credit.notes");
		viewMenuCardBO.setFunctionName("/account/manageCreditNotesEntryPage.htm");
		subMenu.setViewMenuCardBO(viewMenuCardBO);
		subMenuList.add(subMenu);
		
		// ==========================>balance sheet<==========================
		subMenu = new MenuBO();
		// Balance sheet uses the same label key and path for both cards.
		subMenu.setPageMenuName("balanceSheet");
		subMenu.setIsExpandable(false);		

		editMenuCardBO = new EditMenuCardBO();
		editMenuCardBO.setLabelCode("accountCard.menu.view.balancesheet");
		editMenuCardBO.setFunctionName("/account/viewBalanceSheetPage.htm");
		subMenu.setEditMenuCardBO(editMenuCardBO);
		
		viewMenuCardBO = new ViewMenuCardBO();
		viewMenuCardBO.setLabelCode("accountCard.menu.view.balancesheet");
		viewMenuCardBO.setFunctionName("/account/viewBalanceSheetPage.htm");
		subMenu.setViewMenuCardBO(viewMenuCardBO);
		
		subMenuList.add(subMenu);
		
		// ==========================>ManageLedgerDetails<==========================
		subMenu = new MenuBO();
		subMenu.setPageMenuName("manageLedgerPage");
		subMenu.setIsExpandable(false);
		editMenuCardBO = new EditMenuCardBO();
		editMenuCardBO.setLabelCode("accountCard.menu.manageledger");
		editMenuCardBO.setFunctionName("/account/manageLedgerPage.htm");
		subMenu.setEditMenuCardBO(editMenuCardBO);
		subMenuList.add(subMenu);
		
		// ==========================>ChequeReturn<==========================
		subMenu = new MenuBO();
		subMenu.setPageMenuName("chequeReturn");
		subMenu.setIsExpandable(false);
		editMenuCardBO = new EditMenuCardBO();
		editMenuCardBO.setLabelCode("accountCard.menu.ChequeReturn");
		editMenuCardBO.setFunctionName("/collection/manageChequeReturnPage.htm");
		subMenu.setEditMenuCardBO(editMenuCardBO);
		subMenuList.add(subMenu);
		
		// ==========================>BillClearance<==========================
		subMenu = new MenuBO();
		// Bill clearance takes its label from the expense card keys and its path from /collection.
		subMenu.setPageMenuName("billClearance");
		subMenu.setIsExpandable(false);
		editMenuCardBO = new EditMenuCardBO();
		editMenuCardBO.setLabelCode("expenseCard.menu.BillClearance");
		editMenuCardBO.setFunctionName("/collection/manageBillPaymentClearancePage.htm");
		subMenu.setEditMenuCardBO(editMenuCardBO);
		subMenuList.add(subMenu);
		
		// ==========================>Account Setting<==========================
		subMenu = new MenuBO();
		subMenu.setPageMenuName("manageAccountSetting");
		subMenu.setIsExpandable(false);
		
		editMenuCardBO = new EditMenuCardBO();
		editMenuCardBO.setLabelCode("accountCard.menu.editAccountSetting");
		editMenuCardBO.setFunctionName("/account/manageAccountSettingPage.htm");
		subMenu.setEditMenuCardBO(editMenuCardBO);
		subMenuList.add(subMenu);
		
					
		// Closes the account menu after its twelfth entry.
		mainMenu.setSubMenuBOList(subMenuList);
		menuBOList.add(mainMenu);
		
		// ********************** main menu **********************
		mainMenu = new MenuBO();
		// The communication menu's pageMenuName is "manageEvent", so anything that matches menus
		// by page name must use that value rather than one derived from the label key.
		mainMenu.setMenuName("appmenu.lable.manageCommunication");
		mainMenu.setPageMenuName("manageEvent");
		mainMenu.setCssName("fa fa-envelope");
		mainMenu.setIsExpandable(true);
		
		subMenuList = new ArrayList<MenuBO>();
		
		// ==========================>notice<==========================
		subMenu = new MenuBO();
		subMenu.setPageMenuName("notice");
		subMenu.setIsExpandable(false);
		editMenuCardBO = new EditMenuCardBO();
		editMenuCardBO.setLabelCode("eventCard.menu.manageNotice");
		editMenuCardBO.setFunctionName("/event/manageAllNoticePage.htm");
		subMenu.setEditMenuCardBO(editMenuCardBO);
		
		subMenuList.add(subMenu);
		
		// ==========================>schedule meeting<==========================
		subMenu = new MenuBO();
		subMenu.setPageMenuName("scheduleMeeting");
		subMenu.setIsExpandable(false);		
		
		editMenuCardBO = new EditMenuCardBO();
		editMenuCardBO.setLabelCode("eventCard.menu.scheduleMeeting");
		editMenuCardBO.setFunctionName("/event/manageAllMeetingPage.htm");
		subMenu.setEditMenuCardBO(editMenuCardBO);
		
		subMenuList.add(subMenu);
		
		// ==========================>schedule festival<==========================
		subMenu = new MenuBO();
		subMenu.setPageMenuName("scheduleFestival");
		subMenu.setIsExpandable(false);
		editMenuCardBO = new EditMenuCardBO();
		editMenuCardBO.setLabelCode("eventCard.menu.scheduleFestivalCelebration");
		editMenuCardBO.setFunctionName("/event/manageAllFestivalPage.htm");
		subMenu.setEditMenuCardBO(editMenuCardBO);
		subMenuList.add(subMenu);
		
		// ==========================>book facility<==========================
		subMenu = new MenuBO();
		// Book facility and help desk both set a view card identical to their edit card.
		subMenu.setPageMenuName("bookFacility");
		subMenu.setIsExpandable(false);
		editMenuCardBO = new EditMenuCardBO();
		editMenuCardBO.setLabelCode("eventCard.menu.bookProperty");
		editMenuCardBO.setFunctionName("/event/manageAllBookPropertyEvent.htm");
		subMenu.setEditMenuCardBO(editMenuCardBO);
		
		viewMenuCardBO = new ViewMenuCardBO();
		viewMenuCardBO.setLabelCode("eventCard.menu.bookProperty");
		viewMenuCardBO.setFunctionName("/event/manageAllBookPropertyEvent.htm");
		subMenu.setViewMenuCardBO(viewMenuCardBO);
		
		subMenuList.add(subMenu);
		
		// ==========================>help desk<==========================
		subMenu = new MenuBO();
		subMenu.setPageMenuName("helpDesk");
		subMenu.setIsExpandable(false);
		editMenuCardBO = new EditMenuCardBO();
		editMenuCardBO.setLabelCode("eventCard.menu.complaints");
		editMenuCardBO.setFunctionName("/event/manageAllComplaints.htm");
		subMenu.setEditMenuCardBO(editMenuCardBO);
		
		viewMenuCardBO = new ViewMenuCardBO();
		viewMenuCardBO.setLabelCode("eventCard.menu.complaints");
		viewMenuCardBO.setFunctionName("/event/manageAllComplaints.htm");
		subMenu.setViewMenuCardBO(viewMenuCardBO);
		
		subMenuList.add(subMenu);
		
		
		// ==========================>secret ballot<==========================
		subMenu = new MenuBO();
		// Secret ballot, the sixth and last communication entry, has only an edit card.
		subMenu.setPageMenuName("secretBallot");
		subMenu.setIsExpandable(false);
		editMenuCardBO = new EditMenuCardBO();
		editMenuCardBO.setLabelCode("eventCard.menu.manageSecretBallot");
		editMenuCardBO.setFunctionName("/event/manageSecretBallot.htm");
		subMenu.setEditMenuCardBO(editMenuCardBO);
		subMenuList.add(subMenu);
		
		// Closes the communication menu.
		mainMenu.setSubMenuBOList(subMenuList);
		menuBOList.add(mainMenu);
		
		// ********************** main menu **********************
		mainMenu = new MenuBO();
		// Fifth and last main menu, for reports, with five entries.
		mainMenu.setMenuName("appmenu.lable.manageReports");
		mainMenu.setPageMenuName("manageReports");
		mainMenu.setCssName("fa fa-pie-chart");
		mainMenu.setIsExpandable(true);
		
		subMenuList = new ArrayList<MenuBO>();
		
		// ==========================>monthly bill summary<==========================
		subMenu = new MenuBO();
		subMenu.setPageMenuName("monthlyBillSummary");
		subMenu.setIsExpandable(false);
		
		editMenuCardBO = new EditMenuCardBO();
		editMenuCardBO.setLabelCode("reportCard.menu.monthlyBillSummary");
		editMenuCardBO.setFunctionName("/reports/monthlyAllBillsSummaryReportPage.htm");
		subMenu.setEditMenuCardBO(editMenuCardBO);
		
		subMenuList.add(subMenu);
		
		// ==========================>ledger reports<==========================
		subMenu = new MenuBO();
		// Ledger reports is the only report entry that also sets a view card.
		subMenu.setPageMenuName("ledgerReports");
		subMenu.setIsExpandable(false);
		editMenuCardBO = new EditMenuCardBO();
		editMenuCardBO.setLabelCode("reportCard.menu.ledgerReports");
		editMenuCardBO.setFunctionName("/reports/accountLedgerReportPage.htm");
		subMenu.setEditMenuCardBO(editMenuCardBO);
		
		viewMenuCardBO = new ViewMenuCardBO();
		viewMenuCardBO.setLabelCode("reportCard.menu.ledgerReports");
		viewMenuCardBO.setFunctionName("/reports/accountLedgerReportPage.htm");
		subMenu.setViewMenuCardBO(viewMenuCardBO);
		
		subMenuList.add(subMenu);
		
		// ==========================>statutory reports<==========================
		subMenu = new MenuBO();
		subMenu.setPageMenuName("statutoryReports");
		subMenu.setIsExpandable(false);
		editMenuCardBO = new EditMenuCardBO();
		editMenuCardBO.setLabelCode("reportCard.menu.statutoryReports");
		editMenuCardBO.setFunctionName("/reports/statutoryReportPage.htm");
		subMenu.setEditMenuCardBO(editMenuCardBO);
		subMenuList.add(subMenu);
		// ==========================>financial statement reports<==========================
		subMenu = new MenuBO();
		subMenu.setPageMenuName("finStatementReports");
		subMenu.setIsExpandable(false);
		editMenuCardBO = new EditMenuCardBO();
		editMenuCardBO.setLabelCode("reportCard.menu.finStatementReports");
		editMenuCardBO.setFunctionName("/reports/manageFinancialStatementReportPage.htm");
		subMenu.setEditMenuCardBO(editMenuCardBO);
		subMenuList.add(subMenu);
		
		// ==========================>member reports<==========================
		subMenu = new MenuBO();
		subMenu.setPageMenuName("memberReports");
		subMenu.setIsExpandable(false);
		editMenuCardBO = new EditMenuCardBO();
		editMenuCardBO.setLabelCode("reportCard.menu.memberReports");
		editMenuCardBO.setFunctionName("/reports/manageMemberRelatedReportPage.htm");
		subMenu.setEditMenuCardBO(editMenuCardBO);
		subMenuList.add(subMenu);

		// Closes the reports menu, which completes menuBOList.
		mainMenu.setSubMenuBOList(subMenuList);
		menuBOList.add(mainMenu);

		// The static field makes this menu visible to every user and thread. A reader still
		// holding the previous list keeps it, because the old list is replaced, not changed.
		CommonConstant.leftMenuBOList = menuBOList;
	}
	
	
}
