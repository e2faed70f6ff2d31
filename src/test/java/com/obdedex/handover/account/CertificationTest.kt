/*
 * Drives the certification screens of the app and checks what reaches the test server's Db: a
 * personal application, an enterprise application in two steps, the shop step, and a change of
 * contact. Most tests first submit an incomplete or invalid form and expect a particular toast,
 * then fill it in and submit again. After a valid submit each test waits for the success notice.
 * It then checks the stored row's fields and that each photo field names a file held in Db.files.
 */
package com.obdedex.handover.account

import android.view.View
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.EnterpriceCertificationParam
import com.obdedex.handover.ui.activity.CertificationApplyActivity
import com.obdedex.handover.ui.activity.EnterpriseCertificationActivity
import com.obdedex.handover.ui.activity.EnterpriseCertificationStep2Activity
import com.obdedex.handover.ui.activity.EnterpriseCertificationStep3Activity
import com.obdedex.handover.ui.activity.PersonalCertificateActivity
import com.obdedex.handover.ui.activity.UpdateContactActivity
import com.obdedex.handover.util.MUtils
import com.obdedex.handover.util.UserInfoManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import server.Db
import server.i
import server.s

class CertificationTest : AppTest() {
    /**
     * An ID number that passes the form's check. The tests reuse it.
     */
    private val id = "11010519491231002X"
    /**
     * The newest certification row whose userId is "1", or null, in which case the later !! fails
     * the test. The tests that log in with 13800000001 rely on that phone belonging to user 1.
     */
    private fun myRequest() = Db.t("certifications").lastOrNull { it.s("userId") == "1" }

    @Test fun appliesForPersonalCertification() {
        login("13800000001")
        val centre = open(CertificationApplyActivity::class.java)
        click(centre.findViewById(R.id.personal_certificate))
        val form = follow(PersonalCertificateActivity::class.java, started(centre))
        type(form.findViewById(R.id.realName), "王小")
        type(form.findViewById(R.id.phone), "13800000001")
        // Differs from id only in its last character, and the form is expected to refuse it.
        type(form.findViewById(R.id.idCard), "110105194912310021")
        click(form.findViewById(R.id.commit))
        assertEquals("请输入正确的身份证号码", toast())
        type(form.findViewById(R.id.idCard), id)
        click(form.findViewById(R.id.commit))
        // With a valid number, the missing front photo is the next thing reported.
        assertEquals("请选择身份证人像面", toast())
        pickFor(form, form.findViewById(R.id.identity_card_photo_front))
        pickFor(form, form.findViewById(R.id.identity_card_photo_reverse))
        click(form.findViewById(R.id.commit))
        until("submitted") { notice() == "个人认证申请提交成功！" }
        val request = myRequest()!!
        // The personal form stores 1 here, while the enterprise test below expects 2.
        assertEquals(1, request.i("authenticateType"))
        assertEquals(id, request.s("idNumber"))
        assertTrue(Db.files.containsKey(request.s("idCardFace")) && Db.files.containsKey(request.s("idCardBack")))
        // After the submit, the cached user info shows status "1".
        assertEquals("1", UserInfoManager.getInstance().userInfo.status)
        // The centre was opened before the submit, and the test waits for it to switch to its
        // review state.
        until("centre shows review") { centre.findViewById<View>(R.id.applying_linear).visibility == View.VISIBLE }
    }

    @Test fun appliesForEnterpriseCertificationInTwoSteps() {
        login("13800000001")
        val step1 = open(EnterpriseCertificationActivity::class.java)
        click(step1.findViewById(R.id.next))
        // On an empty first step, the company name is the first thing reported.
        assertEquals("请输入企业名称", toast())
        mapOf(R.id.company_name to "新艺有限公司", R.id.legal_person_name to "王法", R.id.bank_account to "6222000011112222",
            R.id.bank_name to "新艺有限公司", R.id.bank_address to "工商银行").forEach { (v, text) -> type(step1.findViewById(v), text) }
        // All five photos of step 1 are picked before moving on.
        listOf(R.id.identity_card_photo_front, R.id.identity_card_photo_reverse, R.id.business_license, R.id.company_yyzzhao,
            R.id.corporate_account_info).forEach { pickFor(step1, step1.findViewById(it)) }
        click(step1.findViewById(R.id.next))
        val step2 = follow(EnterpriseCertificationStep2Activity::class.java, started(step1))
        mapOf(R.id.realName to "赵联", R.id.phone to "13900000055", R.id.idCard to id, R.id.company_nikeName to "新艺",
            R.id.company_password to "abc123").forEach { (v, text) -> type(step2.findViewById(v), text) }
        pickFor(step2, step2.findViewById(R.id.identity_card_photo_front))
        pickFor(step2, step2.findViewById(R.id.identity_card_photo_reverse))
        click(step2.findViewById(R.id.next))
        until("submitted") { notice() == "企业认证申请提交成功！" }
        val request = myRequest()!!
        assertEquals(2, request.i("authenticateType"))
        assertEquals("新艺有限公司", request.s("enterprise"))
        assertEquals("赵联", request.s("realName"))
        // The password is stored as MUtils.md5_pass of the typed text, not as typed.
        assertEquals(MUtils.md5_pass("abc123"), request.s("password"))
        // The field name is the assertion message, so a failure names the photo that is missing.
        listOf("license", "lpIdCardFace", "lpIdCardBack", "businessLicense", "publicAccounts", "idCardFace", "idCardBack")
            .forEach { assertTrue(it, Db.files.containsKey(request.s(it))) }
        // Step 1 is closed once step 2 has submitted.
        assertTrue(step1.isFinishing)
    }

    /** No screen of the app opens EnterpriseCertificationStep3Activity (step 2 submits itself), so the test gives it the "data" it reads. */
    @Test fun shopStepWithNoCallerInTheAppSendsTheShopNameDescriptionAndLogo() {
        login("13800000001")
        val param = EnterpriceCertificationParam().apply {
            companyName = "新艺有限公司"; legalPersonName = "王法"; contactName = "赵联"; contactPhone = "13900000055"
            contactIdcard = id; businessLicenseLocal = photo(); identityCardPhotoFront = photo()
            identityCardPhotoReverse = photo(); contactIdentityCardFront = photo(); contactIdentityCardReverse = photo()
        }
        val step3 = open(EnterpriseCertificationStep3Activity::class.java, android.content.Intent().putExtra("data", param))
        type(step3.findViewById(R.id.shopName), "新艺小铺")
        click(step3.findViewById(R.id.commit))
        // With only the shop name filled in, the description is the next thing reported.
        assertEquals("请输入店铺简介", toast())
        type(step3.findViewById(R.id.description), "当代陶艺")
        pickFor(step3, step3.findViewById(R.id.logo))
        click(step3.findViewById(R.id.commit))
        until("submitted") { notice() == "企业认证申请提交成功！" }
        val request = myRequest()!!
        assertEquals("新艺小铺", request.s("shopName"))
        assertEquals("当代陶艺", request.s("shopDescription"))
        assertTrue(Db.files.containsKey(request.s("shopLogo")))
    }

    @Test fun changesTheEnterpriseContact() {
        login("13800000003")
        val centre = open(CertificationApplyActivity::class.java)
        // Waits because the button becomes visible only once the certified state has loaded.
        until("certified") { centre.findViewById<View>(R.id.updateContact).visibility == View.VISIBLE }
        click(centre.findViewById(R.id.updateContact))
        val form = follow(UpdateContactActivity::class.java, started(centre))
        // A seven-digit phone number is expected to be refused.
        type(form.findViewById(R.id.phone), "1390000")
        click(form.findViewById(R.id.update))
        assertEquals("请输入正确的手机号码", toast())
        type(form.findViewById(R.id.realName), "赵新")
        type(form.findViewById(R.id.phone), "13900000066")
        // Only the front photo is picked, so the stored back photo must stay as it was.
        pickFor(form, form.findViewById(R.id.identity_card_photo_front))
        click(form.findViewById(R.id.update))
        until("changed") { notice() == "更改联系人信息成功" }
        // Record 2 is the certification this user changes.
        val cert = Db.byId("certifications", 2)!!
        assertEquals("赵新", cert.s("realName"))
        assertEquals("13900000066", cert.s("phoneNumber"))
        assertTrue(Db.files.containsKey(cert.s("idCardFace")))
        assertEquals("/identification/u3b.png", cert.s("idCardBack"))
    }
}
