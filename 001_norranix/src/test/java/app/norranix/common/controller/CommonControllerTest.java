/*
 * Drives the attachment, image-crop and look-up requests through the whole web stack that
 * AbstractControllerTest starts, logged in as the first user. An upload first stores the file
 * under a generated name and answers with that name, the original name, the date and the uploader.
 * A second request then sends those values back in the attachment form's fields to save the file
 * against an entity and a module, and crop requests add a crop box. The look-up test depends on
 * reference data already in the test database: country 1, state 21 with a city Pune, and four
 * payment modes.
 */
package app.norranix.common.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.fileUpload;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

public class CommonControllerTest extends AbstractControllerTest {

	/**
	 * Sends a single multipart part named "file" and returns the "jsonObj" part of the answer,
	 * whose fileName, originalFileName and uploadedDate later requests echo back.
	 */
	private JSONObject upload(String path, String name, byte[] content) throws Exception {
		return json(fileUpload(path).file(new MockMultipartFile("file", name, "application/octet-stream", content)))
				.getJSONObject("jsonObj");
	}

	/** The parameters of the attachment form for one new file of entity 1, module 1 of module id. */
	private MockHttpServletRequestBuilder newAttachment(MockHttpServletRequestBuilder request, JSONObject uploaded,
			String moduleTypeId, long moduleId, int entityTypeId) {
		// The form fields are numbered rows, with attachementCounter giving how many there are;
		// here there is one row, suffix 1, with status "new". The entity id is always 1.
		return request.param("attachementEntityTypeId", String.valueOf(entityTypeId)).param("attachementEntityId", "1")
				.param("attachementModuleTypeId", moduleTypeId).param("attachementModuleId", String.valueOf(moduleId))
				.param("attachementCounter", "1").param("attachementStatus1", "new")
				.param("attachementOriginalName1", uploaded.getString("originalFileName"))
				.param("attachementPhysicalName1", uploaded.getString("fileName"))
				.param("attachementUploadedDate1", uploaded.getString("uploadedDate"));
	}

	@Test
	public void attachmentsAreUploadedSavedListedDownloadedOrRemoved() throws Exception {
		// A module id that is new to the database, so the listing below finds only this test's
		// file even if earlier runs left rows behind.
		long moduleId = uniqueNumber();
		byte[] content = "minutes of the meeting".getBytes("UTF-8");
		JSONObject uploaded = upload("/common/uploadAttachement.htm", "minutes.txt", content);
		assertTrue(uploaded.getBoolean("success"));
		assertEquals("Administrator", uploaded.getString("uploadedBy"));
		// json() has already checked for status 200; the body of the answer is not read.
		json(newAttachment(post("/common/saveUploadedAttachement.htm"), uploaded, "1", moduleId, 1));

		JSONArray listed = json(post("/common/showAttachement.htm").param("attachementEntityTypeId", "1").param("attachementEntityId", "1")
				.param("attachementModuleTypeId", "1").param("attachementModuleId", String.valueOf(moduleId))).getJSONArray("attachmentBOList");
		assertEquals(1, listed.size());
		assertEquals("minutes.txt", listed.getJSONObject(0).getString("originalFileName"));
		// The download must return exactly the uploaded bytes, which proves the stored file
		// survived the upload and the save unchanged.
		byte[] downloaded = perform(post("/common/downloadAttachement.htm").param("attachementOriginalName", "minutes.txt")
				.param("attachementPhysicalName", uploaded.getString("fileName")).param("attachementId", listed.getJSONObject(0).getString("attachementId"))
				.param("attachementEntityTypeId", "1").param("attachementEntityId", "1").param("attachementModuleTypeId", "1"))
				.andReturn().getResponse().getContentAsByteArray();
		assertArrayEquals(content, downloaded);

		// A file that is uploaded but never saved stays in the temp folder under its generated
		// name until the removal request deletes it.
		JSONObject notSaved = upload("/common/uploadAttachement.htm", "draft.txt", "draft".getBytes("UTF-8"));
		// The path is relative, so it resolves against the working directory of the test run.
		File temp = new File("data/attachment/temp/" + notSaved.getString("fileName"));
		assertTrue(temp.isFile());
		assertTrue(json(post("/common/removeNotPersistedAttachement.htm").param("fileName", notSaved.getString("fileName")))
				.getJSONObject("jsonObj").getBoolean("success"));
		assertFalse(temp.exists());
		// a name with a folder part is refused
		assertFalse(json(post("/common/removeNotPersistedAttachement.htm").param("fileName", "../x.txt")).getJSONObject("jsonObj").getBoolean("success"));
	}

	@Test
	public void uploadedImagesAreCroppedIntoProfiles() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 120 by 90 image. The crop box below starts at 10,5 and is 60 by 40, which fits inside
		// it, so the stored image must come out at exactly that size.
		ImageIO.write(new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB), "png", png);
		JSONObject uploaded = upload("/common/uploadImage.htm", "photo.png", png.toByteArray());
		// Module type 2 with module id 1 and entity type 2. The cropped file is then expected in
		// the User/1/UserProfile folder, and the user's details must name it.
		json(newAttachment(post("/user/saveUserProfileCropImage.htm"), uploaded, "2", 1, 2).param("cropX1", "10")
				.param("cropY1", "5").param("cropWidth1", "60").param("cropHeight1", "40"));
		assertEquals(uploaded.getString("fileName"), json(post("/user/editUserDetail.htm")).getJSONObject("userBO").getString("profileImageFileName"));
		BufferedImage cropped = ImageIO.read(new File("data/image/final/User/1/UserProfile/" + uploaded.getString("fileName")));
		assertEquals(60, cropped.getWidth());
		assertEquals(40, cropped.getHeight());

		json(post("/user/savePropertyStaffPage.htm").param("staffName", unique("Guard")).param("staffCategoryBO", "6").param("genderType", "1")
				.param("staffStatus", "1"));
		// Sorting by propertyStaffId descending with one row per page puts the staff member saved
		// just above in row 0. Its id is read from DT_RowId in the eighth cell, index 7.
		String staffId = json(post("/user/getPropertyStaffDetailsGrid.htm").param("sidx", "propertyStaffId").param("sord", "desc")
				.param("page", "1").param("rows", "1")).getJSONObject("jsonObj").getJSONArray("data").getJSONArray(0).getJSONObject(7).getString("DT_RowId");
		JSONObject staffPhoto = upload("/common/uploadImage.htm", "guard.png", png.toByteArray());
		// Module type 4 takes the staff id as the module id. A 30 by 30 crop from the corner fits
		// inside the 120 by 90 image.
		json(newAttachment(post("/user/saveSocietyPropertyStaffProfileCropImage.htm"), staffPhoto, "4", Long.parseLong(staffId), 1)
				.param("cropX1", "0").param("cropY1", "0").param("cropWidth1", "30").param("cropHeight1", "30"));
		assertEquals(staffPhoto.getString("fileName"), json(post("/user/editPropertyStaffPage.htm").param("propertyStaffId", staffId))
				.getJSONObject("propertyStaffBO").getString("profileImageFileName"));
	}

	@Test
	public void lookUpsListStatesCitiesAndPaymentModes() throws Exception {
		JSONArray states = json(post("/common/getAllStateListByCountryID.htm").param("countryId", "1")).getJSONArray("stateBOList");
		assertTrue(states.toString().contains("Maharashtra"));
		// A lower-case part of the name still finds the state, and the first hit must be id 21.
		assertEquals(21, json(post("/common/getAllStateListByCountryIdAndStateName.htm").param("countryId", "1").param("stateName", "mahar"))
				.getJSONArray("stateBOList").getJSONObject(0).getInt("stateId"));
		assertTrue(json(post("/common/getAllCityListByStateID.htm").param("stateId", "21")).getJSONArray("cityBOList").size() > 1);
		JSONArray pune = json(post("/common/getAllCityListByStateIDAndCityName.htm").param("stateId", "21").param("cityName", "Pun"))
				.getJSONArray("cityBOList");
		assertEquals(1, pune.size());
		assertEquals("Pune", pune.getJSONObject(0).getString("cityName"));
		// State 22 has no city matching "Pun", so the city search stays inside the given state.
		assertTrue(json(post("/common/getAllCityListByStateIDAndCityName.htm").param("stateId", "22").param("cityName", "Pun"))
				.getJSONArray("cityBOList").isEmpty());
		assertEquals(4, json(post("/common/getAllPaymentModeBOList.htm")).getJSONArray("paymentModeBOList").size());
	}
}
